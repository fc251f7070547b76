package lanlalor.main;

import lanlalor.bricc.BriccGammaEntry;
import lanlalor.bricc.BriccParser;

import tordevia.calc.BriccsWrap;
import tordevia.calc.XDX;
import tordevia.nds.latex.Translator;

import java.io.File;

/**
 * Manual checks for the BrIcc and BrIccS wrappers. Each method sets up its own Run and prints
 * results to standard output.
 */
public class Test {

  public static void main(String[] args) throws Exception {
    
    testBricc();
    
  }

  /**
   * Setup.load() and Translator.init() come first because the parser reads from Setup.outdir.
   * BrIcc.lst must already be in that directory, since this method only parses it.
   */
  public static void testBricc() throws Exception{
    // initialize the configuration as usual 
    Setup.load();
    Translator.init();
    Run run = new Run();
    
    run.checkBricc();
    
    String filePath = getFilePath(); 
    
    // This argument array is built but never passed to anything. It only documents the options
    // that would produce a list with all shells and gammas.
    String[] paras = new String[] {filePath, "-ALLSHELLS", "-ALLGAMMAS", "-MINCC=0.001", "-ASSUMEDMR=1.0"};   // configure parameters    
    
    // now load *.lst file to parse
    BriccParser briccParser = new BriccParser(Setup.outdir + File.separator+ "BrIcc.lst");  

    // find all gamma entries for a given energy, in this case 558.7 keV gamma,
    // and just get the first item 
    BriccGammaEntry gam = briccParser.findBriccGammaEntries("558.7").get(0);

    // now print it out 
    System.out.println("Mult=" + gam.mult + " MR=" + gam.mr + " MRS=" + gam.mrs + " $" + gam.dmrs);

  }
  
  /**
   * Holmium (Z=67), 230.7 keV with uncertainty "2". The energy and its uncertainty are given as
   * strings, as the wrapper expects.
   */
  public static void testBriccs(){
    Run run = new Run();
    run.checkBriccs();
    
    int Z = 67;
    String es = "230.7";
    String des = "2";
    
    XDX iccE1 = BriccsWrap.iccE1(Z, es, des);
    XDX iccM1 = BriccsWrap.iccM1(Z, es, des);
    // iccD and iccDE2 return arrays, and only element 0 is printed here.
    XDX iccD = BriccsWrap.iccD(Z, es, des)[0];  //only the first value
    XDX iccDE2 = BriccsWrap.iccDE2(Z, es, des)[0];  //only the first value
    XDX iccE2= BriccsWrap.iccE2(Z, es, des);
    
    System.out.println("ICC: E1: "+iccE1.x+" "+iccE1.dxu+
        " M1="+iccM1.x+" "+iccM1.dxu+
        " E2="+iccE2.x+" "+iccE2.dxu);
    System.out.println("     D: "+iccD.x+" "+iccD.dxu+
        " [D,E2]: "+iccDE2.x+" "+iccDE2.dxu);

    
    //string-args method get icc directly
    System.out.println(BriccsWrap.icc(67, "230.7", "2", "M1", "0", "0").x);

  }
  
  //How energy for E1(Eg) match certain ICC
  public static void findEGForICC(){
    Run run = new Run();
    run.checkBriccs();
    
    // Tolerance on the target coefficient is minCC*quanFactor. For example, 0.01*0.03 = 0.0003, so
    // any cc in [0.0097, 0.0103] counts as a match.
    double minCC = 0.01;
    String type = "E1";
    String s1 = "";
    //calculation for different Z
    for(int z =20; z<=100; z+=10){
      //weighted search in [e1,e2] for the energy whose cc is within 3% of minCC

      boolean findE=false;
      double quanFactor = 0.03;
      double e1 =10;   double e2 = 5000;
      double e = -1;  double cc =0;
      double cc1 = BriccsWrap.icc(z, e1, type).x;
      double cc2 = BriccsWrap.icc(z, e2, type).x;
      double em = (e1+e2)/2;  double ccm = BriccsWrap.icc(z, em, type).x;
      int iter=0;   
      // The non-short-circuit & evaluates all three tests, which is harmless since none has side
      // effects. The loop has no iteration cap; iter is counted but never checked. If no bracket
      // converges, it keeps calling icc.
      while(Math.abs(cc1-minCC)> minCC*quanFactor & Math.abs(cc2-minCC)> minCC*quanFactor &Math.abs(ccm-minCC)> minCC*quanFactor){
          //calculate e
          double de1 = 1.0/Math.abs(cc1-minCC);
          // The weights are inverse distances to minCC, so an endpoint whose cc is closer pulls e
          // toward it. A cc exactly equal to minCC would give an infinite weight, but the loop
          // condition already excludes that case.
          double de2 = 1.0/Math.abs(cc2-minCC);
          double dem = 1.0/Math.abs(ccm-minCC);
          double de = de1+de2+dem;
          // Worked example: with distances of 0.01, 0.02 and 0.005 at e1=10, e2=5000 and em=2505,
          // the weights are 100, 50 and 200. That gives e ≈ (1000+250000+501000)/350 ≈ 2149.
          e = (de1*e1 + de2*e2 + dem*em)/de;
          
          //get cc
          cc = BriccsWrap.icc(z, e, type).x;
          if (Math.abs(cc-minCC)<=minCC*quanFactor){
            findE = true;
            break;
          }
                    
          //replace with new region
          if((cc-minCC)*(ccm-minCC)<0){
            //replace em,cc
              //make min e,max e in e1,e2
            e1 = Math.min(e, em);
            // When cc and ccm lie on opposite sides of minCC, the target is between e and em, so
            // the interval shrinks to [min, max] of those two. All three coefficients are
            // recomputed.
            e2 = Math.max(e, em); 
            em = (e1+e2)/2;
            cc1 = BriccsWrap.icc(z, e1, type).x;
            cc2 = BriccsWrap.icc(z, e2, type).x;
            ccm = BriccsWrap.icc(z, em, type).x;
            
          }else if(cc>minCC){
            //replace e1,cc1
            e1 = Math.max(e, em);
            // When cc>minCC the lower bound moves up. This assumes cc decreases with energy.
            em = (e1+e2)/2;
            cc1 = BriccsWrap.icc(z, e1, type).x;
            ccm = BriccsWrap.icc(z, em, type).x;
            
          }else if(cc<minCC){
            //replace e2,cc2
            e2 = Math.min(e, em);
            // When cc<minCC the upper bound moves down, under the same decreasing-cc assumption.
            em = (e1+e2)/2;
            cc2 = BriccsWrap.icc(z, e2, type).x;
            ccm = BriccsWrap.icc(z, em, type).x;            
          }  
          iter++;
      }
      
      // otherwise take whichever of em, e1, e2 is within tolerance
      if(!findE){
        // The loop also exits when an endpoint is already within tolerance. em is checked first,
        // then e1, then e2, and the first match wins. If none matches, e keeps its last value,
        // which is -1 when the loop never ran.
        if(Math.abs(ccm-minCC)<minCC*quanFactor){
          e = em; cc=ccm; findE=true;
        }
        if(!findE & Math.abs(cc1-minCC)<minCC*quanFactor){
          e = e1; cc=cc1; findE=true;
        }
        if(!findE & Math.abs(cc2-minCC)<minCC*quanFactor){
          e = e2; cc=cc2; findE=true;
        }
      }
      
      // print out to screen
      s1 = z+"   "+ Math.round(e)+"\n"+s1 ;   // prepended, hence reverse order
    }
    if(s1.length()>0){
      System.out.println(s1);
    }
  }
  

  //same search as findEGForICC
  public static void findICCvsZForEG(){
    Run run = new Run();
    run.checkBriccs();
    
    double minCC = 0.01;
    String type = "E1";
    String s1 = "";
    //calculation for different Z
    for(int z =20; z<=100; z+=10){
      //weighted search in [e1,e2] for the energy whose cc is within 3% of minCC

      boolean findE=false;
      double quanFactor = 0.03;
      double e1 =10;   double e2 = 5000;
      double e = -1;  double cc =0;
      double cc1 = BriccsWrap.icc(z, e1, type).x;
      double cc2 = BriccsWrap.icc(z, e2, type).x;
      double em = (e1+e2)/2;  double ccm = BriccsWrap.icc(z, em, type).x;
      int iter=0;   
      // This is the same search as above, with no iteration cap.
      while(Math.abs(cc1-minCC)> minCC*quanFactor & Math.abs(cc2-minCC)> minCC*quanFactor &Math.abs(ccm-minCC)> minCC*quanFactor){
          //calculate e
          double de1 = 1.0/Math.abs(cc1-minCC);
          double de2 = 1.0/Math.abs(cc2-minCC);
          double dem = 1.0/Math.abs(ccm-minCC);
          double de = de1+de2+dem;
          e = (de1*e1 + de2*e2 + dem*em)/de;
          
          //get cc
          cc = BriccsWrap.icc(z, e, type).x;
          if (Math.abs(cc-minCC)<=minCC*quanFactor){
            findE = true;
            break;
          }
                    
          //replace with new region
          if((cc-minCC)*(ccm-minCC)<0){
            //replace em,cc
              //make min e,max e in e1,e2
            e1 = Math.min(e, em);
            e2 = Math.max(e, em); 
            em = (e1+e2)/2;
            cc1 = BriccsWrap.icc(z, e1, type).x;
            cc2 = BriccsWrap.icc(z, e2, type).x;
            ccm = BriccsWrap.icc(z, em, type).x;
            
          }else if(cc>minCC){
            //replace e1,cc1
            e1 = Math.max(e, em);
            em = (e1+e2)/2;
            cc1 = BriccsWrap.icc(z, e1, type).x;
            ccm = BriccsWrap.icc(z, em, type).x;
            
          }else if(cc<minCC){
            //replace e2,cc2
            e2 = Math.min(e, em);
            em = (e1+e2)/2;
            cc2 = BriccsWrap.icc(z, e2, type).x;
            ccm = BriccsWrap.icc(z, em, type).x;            
          }  
          iter++;
      }
      
      // otherwise take whichever of em, e1, e2 is within tolerance
      if(!findE){
        if(Math.abs(ccm-minCC)<minCC*quanFactor){
          e = em; cc=ccm; findE=true;
        }
        if(!findE & Math.abs(cc1-minCC)<minCC*quanFactor){
          e = e1; cc=cc1; findE=true;
        }
        if(!findE & Math.abs(cc2-minCC)<minCC*quanFactor){
          e = e2; cc=cc2; findE=true;
        }
      }
      
      // print out to screen
      s1 = z+"   "+ Math.round(e)+"\n"+s1 ;   // prepended, hence reverse order
    }
    if(s1.length()>0){
      System.out.println(s1);
    }    
  }

  public static String getFilePath(){
    String fileDir = "";
    // The input path is hardcoded by operating system. Any non-macOS system falls back to the
    // Windows-style path.
    String os = System.getProperty("os.name").toLowerCase();
    if(os.contains("mac")){
      fileDir = "/Users/someuser/work/evaluation/ENSDF/check/";
    }else{
      fileDir = "H:\\work\\evaluation\\ENSDF\\check\\";
    }
    return fileDir + "check.ens";
  }
}
