package tordevia.calc;

import tordevia.check.RUL;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * related to the calculations of reduced transition probabilities
 */
public class BXLBase {
	/**
	 * Defaults to 0, so the instance methods return -1 until setMass sets a positive mass.
	 */
	protected double mass;
	
	//single-particle B(EL) constants, indexed by L
	static final double[] constantBESP={0, 
		                                6.446e-4,
		                                5.94e-6,
		                                5.94e-8,
		                                6.285e-10,
		                                6.929e-12,
		                                7.884e-14
	                                    };
	//Weisskopf half-life constants for EL, indexed by L
	static final double[] constantBELW={0, 
		                                6.764e-6,
		                                9.527E6,
		                                2.045E19,
		                                6.503E31,
		                                2.895E44,
		                                1.722E57
		                                };
	
	//single-particle B(ML) constants, indexed by L
	static final double[] constantBMSP={0, 
		                                1.791,
		                                0.0165, 
		                                0.000165,
		                                0.000001746,
		                                0.00000001925, 
		                                0.00000000021900
	                                    };
	
	//Weisskopf half-life constants for ML, indexed by L
	static final double[] constantBMLW={0, 
		                                2.202E-5,  
		                                3.102E7,  
		                                6.658E19,
		                                2.117E32,
		                                9.425E44,
		                                5.607E57
	                                    };
    
    /**
     * Recurses down by 2 to 1 or 0, so n must be non-negative; a negative n never reaches a base
     * case. Example: doublefact(5)=5*3*1=15. The result stays exact in a long only up to n=33
     * (33!! is about 6.3e18), which covers 2L+1 for L up to 16.
     */
    private static long doublefact(long n){
      if (n==0 || n==1) return 1;
      return n*doublefact(n-2);
    }
    
    /**
     * get constants used in the calculation of Bxl(spwu)
     * 
     * @param type "E" or "M"
     * @param L  ...
     * @return if success, return its value; othewise, return -1.
     */
    public static double getConstantBXSP(String type, int L){
    // A null type throws NullPointerException, because only the one-string overloads catch
    // exceptions.
    String t=type.trim().toUpperCase();
        if ( t.equals("E") ){
            return getConstantBESP(L);
        } else if ( t.equals("M") ){
            return getConstantBMSP(L);
        } else {
            return -1;
        }
    }
    
    /**
     * get constants used in the calculation of Bxl(spwu)
     * 
     * @param typeL such as "E1" or "M2"
     * @return if success, return its value; othewise, return -1.
     */
    public static double getConstantBXSP(String typeL){
    try{
        String tL=typeL.trim().toUpperCase();
        // Only the first two characters are read, so L is a single digit. A string shorter than
        // two characters, or a non-digit second character, returns -1.
        char typechar = tL.charAt(0);
        char Lchar = tL.charAt(1);
        String t = typechar+"";
        int L= Integer.parseInt(Lchar+"") ;
        return getConstantBXSP(t, L);
    }catch(Exception err){
        return -1;
    }
    }
    
    /**
     * get constants used in the calculation of Bxl(Wu)
     * 
     * @param type "E" or "M"
     * @param L  ...
     * @return if success, return its value; othewise, return -1.
     */
    public static double getConstantBXLW(String type, int L){
    String t=type.trim().toUpperCase();
        if ( t.equals("E") ){
            return getConstantBELW(L);
        } else if ( t.equals("M") ){
            return getConstantBMLW(L);
        } else {
            return -1;
        }
    }
    /**
     * get constants used in the calculation of Bxl(Wu)
     * 
     * @param typeL such as "E1" or "M2"
     * @return if success, return its value; othewise, return -1.
     */
    public static double getConstantBXLW(String typeL){
        try{
        String tL=typeL.trim().toUpperCase();
        char typechar = tL.charAt(0);
        char Lchar = tL.charAt(1);
        String t = typechar+"";
        int L= Integer.parseInt(Lchar+"") ;
        return getConstantBXLW(t, L);
        }catch(Exception err){
           return -1;
        }
    }
    
    /**
     * get constants used in the calculation of Bel(spwu)
     * 
     * @param L  ...
     * @return if success, return its value; othewise, return -1.
     */
    public static double getConstantBESP( int L ){
     try{
         if ( L<=0 ) return -1;
         // Example L=2: 0.0795775*(3/5)^2*0.0144^2 = 0.0795775*0.36*2.0736e-4, about 5.94e-6,
         // which is constantBESP[2]. Table and formula must agree, since either may be used.
         return 0.07957747154594767*Math.pow(3.0/(3+L), 2) * Math.pow( 0.0144,  L);
     }catch(Exception err){
         return -1;
     }
    }
    
    /**
     * get constants used in the calculation of Bel(Wu)
     * 
     * @param L  ...
     * @return if success, return its value; othewise, return -1.
     */
    public static double getConstantBELW( int L ){
     try{
         if ( L<=0 ) return -1;
         // Example L=1: 0.5*(4/3)^2*(3!!)^2 = 8, and 8*3.126957E-17*2.70410617E10 is about
         // 6.764e-6, which is constantBELW[1].
         return L/(L+1.0)*Math.pow((L+3)/3.0, 2) * Math.pow(doublefact(2*L+1),2)*3.126957E-17 * Math.pow(2.70410617E10,  L);
     }catch(Exception err){
         return -1;
     }
    }
    
    /**
     * get constants used in the calculation of Bml(spwu)
     * 
     * @param L  ...
     * @return if success, return its value; othewise, return -1.
     */
    public static double getConstantBMSP( int L ){
     try{
         if ( L<=0 ) return -1;
         // Example L=1: 3.1831*(3/4)^2*0.0144^0 is about 1.791, which is constantBMSP[1].
         return 3.183098861837907*Math.pow(3.0/(3+L), 2) * Math.pow( 0.0144,  L - 1);
     }catch(Exception err){
         return -1;
     }
    }
    
    /**
     * get constants used in the calculation of Bml(Wu)
     * 
     * @param L  ...
     * @return if success, return its value; othewise, return -1.
     */
    public static double getConstantBMLW( int L ){
     try{
         if ( L<=0 ) return -1;
         // Example L=1: 8*1.017994E-16*2.70410617E10 is about 2.202e-5, which is constantBMLW[1].
         return L/(L+1.0)*Math.pow((L+3)/3.0, 2) * Math.pow(doublefact(2*L+1),2) * 1.017994E-16* Math.pow(2.70410617E10,  L);
     }catch(Exception err){
         return -1;
     }
    }
    
    public void setMass(double mass1){
        this.mass= mass1;
    }
    
    /**obtain the single-particle B(EL) of electromagnetic transition
     * 
     * @param L  ...
     * @return error<=0  succeed>0
     */
    public double BELDOWN_SP(int L)
    {
    	return BELDOWN_SP(L, mass);
    }
   
    /**obtain the single-particle B(EL) of electromagnetic transition
     * 
     * @param L  ...
     * @return error<=0  succeed>0
     */
    public static double BELDOWN_SP(int L, double mass)
    {
        
    	if ( mass<=0 ||  L<=0 ) return -1.0;
    	double c=-1;
    	try{
    		// The table covers L from 1 to 6. A larger L throws ArrayIndexOutOfBoundsException and
    		// falls back to getConstantBESP. L<=0 never gets here.
    		c= constantBESP[L];
    	}catch(Exception err){
    		c=getConstantBESP(L);
    	}
    		try{
    			// The negated test rejects NaN as well as zero and negative constants.
    			if ( !(c>0) ) return -1.0;
        		// Example E2, A=100: 5.94e-6*100^(4/3) = 5.94e-6*464.2, about 2.76e-3.
        		return c*Math.pow(mass, 2.0*L/3);
    		}catch(Exception err){
    		   return -1.0;
    		}
    	
     } 
    
    /**obtain the single-particle B(E1) of electromagnetic transition
     * 
     * @return error<=0  succeed>0
     */
    public double BE1DOWN_SP()
    {
    	return BELDOWN_SP(1);
    }

  /**obtain the single-particle B(E2) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public double BE2DOWN_SP()
    {
    	return BELDOWN_SP(2);
    }

  /**obtain the single-particle B(E3) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public double BE3DOWN_SP()
    {
    	return BELDOWN_SP(3);
    }

  /**obtain the single-particle B(E4) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public double BE4DOWN_SP()
    {
    	return BELDOWN_SP(4);
    }

  /**obtain the single-particle B(E5) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public double BE5DOWN_SP()
    {
    	return BELDOWN_SP(5);
    }

  /**obtain the single-particle B(E1) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BE1DOWN_SP(double mass)
    {
    	return BELDOWN_SP(1, mass);
    }

  /**obtain the single-particle B(E2) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BE2DOWN_SP(double mass)
    {
    	return BELDOWN_SP(2, mass);
    }

  /**obtain the single-particle B(E3) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BE3DOWN_SP(double mass)
    {
    	return BELDOWN_SP(3, mass);
    }

  /**obtain the single-particle B(E4) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BE4DOWN_SP(double mass)
    {
    	return BELDOWN_SP(4, mass);
    }

  /**obtain the single-particle B(E5) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BE5DOWN_SP(double mass)
    {
    	return BELDOWN_SP(5, mass);
    }

  /**obtain the single-particle B(ML) of electromagnetic transition
   * 
   * @param L   ...
   * @return error<=0  succeed>0
   */
    public double BMLDOWN_SP(int L)
    {
    	return BMLDOWN_SP(L, mass);
    }

  /**obtain the single-particle B(ML) of electromagnetic transition
   * 
   * @param L   ...
   * @return error<=0  succeed>0
   */
    public static double BMLDOWN_SP(int L, double mass)
    {
    	if (mass<=0 || L<=0) return -1.0;
    	double c=-1;
    	try{
    		c= constantBMSP[L];
    	}catch(Exception err){
    		c=getConstantBMSP(L);
    	}
    		try{
    			if ( !(c>0) ) return -1.0;
        		// The mass exponent is 2(L-1)/3, so B(M1) does not depend on mass.
        		return c*Math.pow(mass, 2.0*(L-1)/3);
    		}catch(Exception err){
    		   return -1.0;
    		}
    	
     } 

  /**obtain the single-particle B(EL) or B(ML) of electromagnetic transition
   * 
   * @param L   ...
   * @param option "M"--ML; otherwise EL
   * @return error<=0  succeed>0
   */
    public double BXLDOWN_SP(int L, String option)
    {
    	return BXLDOWN_SP(L, option, mass);
    }

  /**obtain the single-particle B(EL) or B(ML) of electromagnetic transition
   * 
   * @param L   ...
   * @param option "M"--ML; otherwise EL
   * @return error<=0  succeed>0
   */
    public static double BXLDOWN_SP(int L, String option, double mass)
    {
        // Only a leading "M" after trimming selects ML; any other text, even an empty string,
        // gives EL. A null option throws NullPointerException.
        if ( option.toUpperCase().trim().indexOf("M") == 0 ){
            return BMLDOWN_SP(L, mass);    
        }else{
            return BELDOWN_SP(L, mass);
        }
    }    
    
  /**obtain the single-particle B(M1) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public double BM1DOWN_SP()
    {
    	return BMLDOWN_SP(1);
    }

  /**obtain the single-particle B(M2) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public double BM2DOWN_SP()
    {
    	return BMLDOWN_SP(2);
    }

  /**obtain the single-particle B(M3) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public double BM3DOWN_SP()
    {
    	return BMLDOWN_SP(3);
    }

  /**obtain the single-particle B(M4) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public double BM4DOWN_SP()
    {
    	return BMLDOWN_SP(4);
    }

  /**obtain the single-particle B(M5) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public double BM5DOWN_SP()
    {
    	return BMLDOWN_SP(5);
    }

  /**obtain the single-particle B(M1) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BM1DOWN_SP(double mass)
    {
    	return BMLDOWN_SP(1, mass);
    }

  /**obtain the single-particle B(M2) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BM2DOWN_SP(double mass)
    {
    	return BMLDOWN_SP(2, mass);
    }

  /**obtain the single-particle B(M3) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BM3DOWN_SP(double mass)
    {
    	return BMLDOWN_SP(3, mass);
    }

  /**obtain the single-particle B(M4) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BM4DOWN_SP(double mass)
    {
    	return BMLDOWN_SP(4, mass);
    }

  /**obtain the single-particle B(M5) of electromagnetic transition
   * 
   * @return error<=0  succeed>0
   */
    public static double BM5DOWN_SP(double mass)
    {
    	return BMLDOWN_SP(5, mass);
    }

    /**
     * Half-life of electromagnetic transition, EL
     * 
     * @param Eg gamma energy in keV
     * @param L   ...
     * @return error<=0  succeed>0 (unit --s)
     */
    public double T12EL_SP(double Eg, int L )
    {
    	return T12EL_SP(Eg, L, mass);
    }

    /**
     * Half-life of electromagnetic transition, EL
     * 
     * @param Eg gamma energy in keV
     * @param L   ...
     * @return error<=0  succeed>0 (unit --s)
     */
    public static double T12EL_SP(double Eg, int L, double mass )
    {
    	if ( mass<=0 || Eg<=0||  L<=0 ) return -1.0;

    	double c=-1;
    	try{
    		c= constantBELW[L];
    	}catch(Exception err){
    		c=getConstantBELW(L);
    	}
    		try{
    			if ( !(c>0) ) return -1.0;
        		// Example E2, A=100, Eg=1000 keV: 9.527E6/464.2/1000^5, about 2.05e-11 s.
        		return (c/Math.pow(mass, 2.0*L/3))/Math.pow(Eg, (2*L+1));
    		}catch(Exception err){
    		   return -1.0;
    		}
    	
    }

    /**
     * Half-life of electromagnetic transition, ML
     * 
     * @param Eg gamma energy in keV
     * @param L   ...
     * @return error<=0  succeed>0 (unit --s)
     */
    public double T12ML_SP(double Eg, int L )
    {
    	return T12ML_SP(Eg, L, mass);
    }

    /**
     * Half-life of electromagnetic transition, ML
     * 
     * @param Eg gamma energy in keV
     * @param L   ...
     * @return error<=0  succeed>0 (unit --s)
     */
    public static double T12ML_SP(double Eg, int L, double mass )
    {
    	if ( mass<=0 || Eg<=0||  L<=0 ) return -1.0;

    	double c=-1;
    	try{
    		c= constantBMLW[L];
    	}catch(Exception err){
    		c=getConstantBMLW(L);
    	}
    		try{
    			if ( !(c>0) ) return -1.0;
        		return (c/Math.pow(mass, 2.0*(L-1)/3))/Math.pow(Eg, (2*L+1));
    		}catch(Exception err){
    		   return -1.0;
    		}
    	
    }
    
    /**
     * Half-life of electromagnetic transition, EL or ML
     * 
     * @param Eg gamma energy in keV
     * @param L  ...
     * @param option "M"--ML; otherwise EL
     * @return  error<=0  succeed>0 (unit --s)
     */
    public double T12XL_SP(double Eg, int L, String option )
    {
    	return T12XL_SP(Eg, L, option, mass);
    }
 
    /**
     * Half-life of electromagnetic transition, EL or ML
     * 
     * @param Eg gamma energy in keV
     * @param L  ...
     * @param option "M"--ML; otherwise EL
     * @return  error<=0  succeed>0 (unit --s)
     */
    public static double T12XL_SP(double Eg, int L, String option, double mass )
    {
        // Same selection rule as BXLDOWN_SP: only a leading "M" picks ML.
        if ( option.toUpperCase().trim().indexOf("M") == 0 ){
            return T12ML_SP(Eg, L, mass);    
        }else{
            return T12EL_SP(Eg, L, mass);
        }        
    }
    
    /**
     * Half-life uncertainty of electromagnetic transition, EL or ML
     * 
     * @param Eg gamma energy in keV
     * @param deltaEg   error Eg in keV
     * @param L   ...
     * @param option "M"--ML; otherwise EL
     * @return unit --s
     */
    public double DT12XL_SP(double Eg, double deltaEg,  int L, String option)
    {
    	return DT12XL_SP(Eg,  deltaEg, L, option, mass);
    }
  
    /**
     * Half-life uncertainty of electromagnetic transition, EL or ML
     * 
     * @param Eg gamma energy in keV
     * @param deltaEg   error Eg in keV
     * @param L   ...
     * @param option "M"--ML; otherwise EL
     * @return unit --s
     */
    public static double DT12XL_SP(double Eg, double deltaEg,  int L, String option, double mass)
    {
    	// The half-life goes as Eg^-(2L+1), so its relative uncertainty is (2L+1) times that of
    	// Eg. Example: M1 with Eg=500 keV and deltaEg=5 keV gives DT12 = 3*0.01 = 3% of T12. A
    	// failed half-life (-1) comes out here as a negative value, with no separate check.
    	return T12XL_SP(Eg,  L, option, mass)*(2*L+1)*(deltaEg/Eg);
    }

  /**Calculate Bxl(down) for given Bxl in W.u.
   * 
   * @param BXLW         Bxl in W.u.
   * @param L            multipolarity
   * @param type         "M"--M; otherwise E. Not case sensitive.
   * @return  Bxl(down)
   */
    public double BXLW2BXLDOWN(double BXLW, int L, String type)
  	{
   		// If the single-particle value fails (-1), the product is -BXLW, so a negative result
   		// marks the error only when BXLW is positive.
   		return BXLW*BXLDOWN_SP(L,type);
  	}

  /**Calculate Bxl(down) for given Bxl in W.u.
   * 
   * @param BXLW         Bxl in W.u.
   * @param L            multipolarity
   * @param type         "M"--M; otherwise E. Not case sensitive.
   * @return  Bxl(down)
   */
    public static double BXLW2BXLDOWN(double BXLW, int L, String type, double mass)
 	{
  		return BXLW*BXLDOWN_SP(L,type, mass);
 	}

  /**Calculate Bxl(up) for given Bxl in W.u.
   * 
   * @param BXLW         Bxl in W.u.
   * @return  error if <0; return Bxl(up) otherwise
   */
    public double BXLW2BXLUP(double BXLW, int L, String type, float Ji, float Jf)
 	{
    		return BXLW2BXLUP( BXLW,  L,  type,  Ji,  Jf, mass);
 	}

  /**Calculate Bxl(up) for given Bxl in W.u.
   * 
   * @param BXLW         Bxl in W.u.
   * @return  error if <0; return Bxl(up) otherwise
   */
    public static double BXLW2BXLUP(double BXLW, int L, String type, float Ji, float Jf, double mass)
 	{
    	if ( Ji<0 || Jf<0 || Ji+Jf==0 ) return -1;
        // Only both spins zero is rejected; a single zero spin is allowed. Example Ji=2, Jf=0:
        // B(up) = 5*B(down). A failed B(down) makes the result negative when BXLW is positive.
        return (BXLW2BXLDOWN(BXLW,  L,  type, mass)*(2*Ji+1) )/(2*Jf+1);
 	}

  /**Calculate Bxl in W.u. for given Bxl(down)
   * 
   * @param BXSPWU         Bxl(down)
   * @param L            multipolarity
   * @param type         "M"--M; otherwise E. Not case sensitive.
   * @return  Bxl in W.u.
   */
    public double BXLDOWN2BXLW(double BXSPWU, int L, String type)
 	{
  		// A failed single-particle value (-1) flips the sign of the result.
  		return BXSPWU/BXLDOWN_SP(L,type, mass);
 	}

  /**Calculate Bxl in W.u. for given Bxl(down)
   * 
   * @param BXSPWU         Bxl(down)
   * @param L            multipolarity
   * @param type         "M"--M; otherwise E. Not case sensitive.
   * @return  Bxl in W.u.
   */
    public static double BXLDOWN2BXLW(double BXSPWU, int L, String type, double mass)
 	{
  		return BXSPWU/BXLDOWN_SP(L,type, mass);
 	}

  /**Calculate Bxl in W.u. for given Bxl(up)
   * 
   * @param BXSPWU         Bxl(up)
   * @param L            multipolarity
   * @param type         "M"--M; otherwise E. Not case sensitive.
   * @return  error if <0; return Bxl in W.u. otherwise
   */
    public double BXLUP2BXLW(double BXSPWU, int L, String type, float Ji, float Jf)
 	{
   		return BXLUP2BXLW(BXSPWU, L, type, Ji, Jf, mass);
 	}

  /**Calculate Bxl in W.u. for given Bxl(up)
   * 
   * @param BXSPWU         Bxl(up)
   * @param L            multipolarity
   * @param type         "M"--M; otherwise E. Not case sensitive.
   * @return  error if <0; return Bxl in W.u. otherwise
   */
    public static double BXLUP2BXLW(double BXSPWU, int L, String type, float Ji, float Jf, double mass)
 	{
    	if ( Ji<0 || Jf<0 || Ji+Jf==0 ) return -1;
    	return BXLDOWN2BXLW(BXSPWU,  L,  type, mass)*(2*Jf+1)/(2*Ji+1);
 	}

    /**Calculate Bxl(down) for given Bxl(up)
     * 
     * @param BXLUP         Bxl(up)
     * @param Ji,Jf            the spin of initial and final levels, respectively.
     * @return  Bxl(down)
     */
    public static double BXLUP2BXLDOWN(double BXLUP, float Ji, float Jf)
     {
     
     	     // There is no spin check here, unlike BXLW2BXLUP; the factor is the inverse of the
     	     // one in BXLDOWN2BXLUP.
     	     return BXLUP*( 2*Jf+1)/(2*Ji+1);
     
     }

    /**Calculate Bxl(up) for given Bxl(down)
     * 
     * @param BXLDOWN         Bxl(down)
     * @param Ji,Jf            the spin of initial and final levels, respectively.
     * @return  Bxl(up)
     */
    public  static double BXLDOWN2BXLUP(double BXLDOWN, float Ji, float Jf)
   	{
        return BXLDOWN*( 2*Ji+1)/(2*Jf+1);
   	}
    
    /** obtain the RULs given mass and type
     * 
     * @param A  the mass of nucleus
     * @param type the electromagnetic type (i.e. "M3", "E1", etc)
     * @return the RULs
     * */
    public static float[] RULs(int A, String type)
    {
    	return RUL.getRULs(A, type );
    }
    
    /** obtain the RUL given mass and type
     *
     * @param A  the mass of nucleus
     * @param type  the electromagnetic type (i.e. "M1", etc)
     * @return the RUL
     */
    public static float RUL(int A, String type)
    {
    	return RUL.getRUL(A, type );
    }
    
    /**sort the electromagnetic options by incremental L, and mark the higher L with "L+1" for mixed transitions
     * 
     * @param EMs the electromagnetic options such as M1, E2, etc
     * @param isMixedEX  true, for a mixed transition
     * @return map from each option to "L" or "L+1"
     */
    public static LinkedHashMap<String, String> sortEMs(String[] EMs, boolean isMixedEX )
    {
      LinkedHashMap<String, String> out=new LinkedHashMap<String, String>();
      String types[]=new String[EMs.length];
      String Loptions[]=new String[EMs.length];
      Integer Ls[]=new Integer[EMs.length];
      
      int nz=0;
      for(int j=0; j< EMs.length; j++)
      {
       String t=EMs[j];
    	 try{
    		 // Only the last character is read as L, so "E10" yields 0. Entries whose last
    		 // character is not a digit, and null entries, are dropped silently. Entries with L=0
    		 // go straight into the output with "L", ahead of the sorted ones.
    		 int i=Integer.parseInt(t.substring(t.length()-1));
    		 if ( i>0 )
    		 {
    	   		 Loptions[nz]="L";
    			 Ls[nz]=i;       			 
    			 types[nz] = t;       			 
        	     nz++;
    		 }
    		 else{
    		     out.put(t, "L");
    		 }

    	 }catch(Exception err){		 
    	 }
      }
      
      // Ordering and "L+1" marking apply only when exactly two entries have L>0; with one entry,
      // or three or more, all keep "L" in input order. Example with isMixedEX true: {"M1","E2"}
      // gives M1->"L" and E2->"L+1". Equal L values leave both as "L".
      if ( nz==2 )
      {
    	  if ( Ls[0].intValue()>0 && Ls[1].intValue()>0 )
    	  {
        	  if ( Ls[0].intValue()>Ls[1].intValue() )
        	  {
          		if ( isMixedEX ) Loptions[1]="L+1";
           		int tempL=Ls[0];
           		String tempType=types[0];
          
           		Ls[0] =    Ls[1];
           		types[0] = types[1];
           
           		Ls[1] =    tempL;
           		types[1] =   tempType;           		
                }else if (Ls[0].intValue()<Ls[1].intValue() && isMixedEX )
           		 Loptions[1]="L+1";       		  
    	  }  
      }
      for(int i=0; i< nz; i++)
      {
       // A repeated option overwrites its earlier value but keeps its first position in the
       // LinkedHashMap.
       out.put(types[i], Loptions[i]);
      }
      return out;
    }
    
  /**
   * dimensionless A-factor for multipole XL (E or M)
   * 
   * @param A mass of nucleus
   * @param MUL multipolarity, such as "E2"
   * @return error if <0
   */
    public static double AFactor(int A, String MUL)
    {
    	try {
    	
        		// Only the first two characters are read. A=0 passes the check and gives 0, or 1
        		// for M1.
        		MUL = MUL.trim().toUpperCase();
                char type = MUL.charAt(0);
                char Lchar = MUL.charAt(1);
                int L= Integer.parseInt(Lchar+"") ;
        		if ( !"EM".contains(type+"") || L<=0 || A<0 ) return -1;
        		double AFactor = 0;
        		if (type == 'E') {
        			AFactor = Math.pow(A, 2.0*L/3);
        		}else {
        			AFactor = Math.pow(A, 2.0*(L-1)/3);
        		}
        		return AFactor;
    	} catch  (Exception e) {
    		return -1;
    	}
    } 
    
    //minimum gamma energy for which the half-life t12 stays within the RUL of the given multipolarity
    public static float findMinEGForRUL(int A, String MUL, double t12)  
    {
    	  try{
    		  MUL = MUL.trim().toUpperCase();
              char type = MUL.charAt(0);
              char Lchar = MUL.charAt(1);
              int L= Integer.parseInt(Lchar+"") ;
    		  // Only L from 1 to 4 passes, so getConstantBXLW always reads its table here. Only
    		  // the first two characters of the multipolarity are read.
    		  if ( !"EM".contains(type+"") || L<=0 || L>4 ) return -1;
    		  if ( A<=0   || t12<=0) return -1;
    		  float bx= RUL(A, MUL );
    		  if ( bx<=0 ) return -1;
    		  double c=getConstantBXLW(MUL);
    		  double AFactor=AFactor(A, MUL);
    		  // Inverts T12 = c/(AFactor*bx*Eg^(2L+1)) for Eg, so at any lower energy this
    		  // half-life would need a B(XL) above the RUL bx. Example with bx=1: E1, A=100,
    		  // t12=1e-9 s gives Eg^3 = 6.764e-6/21.54/1e-9, about 314, so Eg is about 6.8 keV.
    		  double eg= c/AFactor/t12/bx;
    		  return  (float)Math.pow(eg, 1.0/(2*L+1) );
    	  }catch(Exception err)
    	  {
    		  return -1;
    	  }
    }
    
    public static String findPossibleMULForEG(String es, int A, double t12)
    {
    	try{
    	String []mults={"E1","M1","E2","M2","E3","M3","E4","M4"};   	
    	// A non-positive half-life falls back to 1.0E-11 s instead of failing.
    	if ( t12 <=0 ) t12= 1.0E-11;
      	// A non-numeric es throws and is caught below, which gives an empty string.
      	float eg=Float.parseFloat(es);
    	float ratio = 0.80f;
    	String s="";
    	Vector<Float> egV=new Vector<Float>();
    	Vector<String> multV=new Vector<String>();
    	for (int i=0; i< mults.length;i++)
    	{
    		String MUL=mults[i];
    		float minEG=-1f;

    		//without a given mass, average the minimum energy over a set of masses
    		if ( A<=0 )
    		{
    			 float tempEG=0;
    			 int count=0;
    			 // Masses whose minimum energy fails are left out of the average; if all of them
    			 // fail, minEG stays -1 and the scan ends.
    			 int As[]= {10, 20, 30, 40, 50, 80, 110,  140, 160, 200, 240,  280};
    			 for( int j=0; j< As.length; j++)
    			 {
    				float eg1=findMinEGForRUL(As[j], MUL, t12);
    				if ( eg1 >0 )
    				{
    					count++;
    					tempEG+=eg1;
    				}
    			 }
    			 if ( count >0 ) minEG=tempEG/count;
    		}else
    		      minEG=findMinEGForRUL(A, MUL, t12);
    		
    		// A failure ends the whole scan, not just this entry, so multipolarities later in the
    		// list are never tested.
    		if ( minEG<=0 ) break;
    		// With ratio 0.80, an energy up to 20% below the minimum energy still counts as
    		// possible.
    		if ( eg > minEG*ratio ) 
    		{
    	    	egV.add(minEG);
    	    	multV.add(MUL);
    		}    		
    	}
    	if ( egV.size()>0  )
    	{
    		//in the sequence of incremental energy
    		for( int i=0; i<egV.size()-1; i++)
    		{
        		float ei=egV.get(i);
        		String mi=multV.get(i);
        		for(int j=i; j<egV.size(); j++)
        		{
            		float ej=egV.get(j);
            		String mj=multV.get(j);
            		if ( ei>ej )
            		{
               			egV.remove(i);
               			egV.add(i, ej);
               			multV.remove(i);
               			multV.add(i, mj);

               			egV.remove(j);
               			egV.add(j, ei);
               			multV.remove(j);
               			multV.add(j, mi);
               			ei=ej;
               			mi=mj;
            		}
        		}
    		}
    		
    		for(String name : multV)
    		{
    			s+=name+",";
    		}
    		if ( s.endsWith(",") )  //delete the last character ","
    		    s=s.substring(0, s.length()-1).trim();
    	}
    	return s;
 	   }catch(Exception err)
 	   {
 	    err.printStackTrace();
 		return "";
 	   }
    }

    /**
     * print the values of minimum EG for all multi-poles for all RULs in a given t1/2
     * @param t12 in sec
     * @return string formatted as "Mass M1 E1 E2 M2 E3 M3 E4 M4\n Mass....."
     */
    public static String printMinEGForAllRULs(double t12)
    {
    	try{
    	String s="";
    	boolean printHeader=true;
    	// Masses run from 10 to 290 in steps of 10, and only the first row carries the header.
    	for( int A=10; A<300; A+=10)
    	{
    		if ( A>10)  printHeader=false;
    		s+=printMinEGForAllRULsOfA(t12, A, printHeader);
    	}
    	return s;
    	}catch(Exception err)
    	{
    		return "";
    	}
    }

    /**
     * print the values of minimum EG for all multi-poles for the RULs of a given mass in a given t1/2
     * @param t12 in sec
     * @param A ...
     * @return string formatted as "Mass M1 E1 E2 M2 E3 M3 E4 M4\n Mass....."
     */
    public static String printMinEGForAllRULsOfA(double t12, int A)
    {
    	return printMinEGForAllRULsOfA(t12, A, true);
    }
    
    /**
     * print the values of minimum EG for all multi-poles for the RULs of a given mass in a given t1/2
     * @param t12 in sec
     * @param A ...
     * @param printHeader true if print 'Mass M1 E1 E2 M2 E3 M3 E4 M4'
     * @return string formatted as "Mass M1 E1 E2 M2 E3 M3 E4 M4\n Mass....."
     */
    public static String printMinEGForAllRULsOfA(double t12, int A, boolean printHeader)
    {
    	try{
    	String []mults={"M1","E1","E2","M2","E3","M3","E4","M4"};   	
    	if ( t12 <=0 ) return "";
      	String line="", s="";
      	if ( printHeader )
      	{
           // Each column is left-aligned in 10 characters.
           line=String.format("%-10s", "Mass");
    	    for (int i=0; i< mults.length;i++)
    	    {
    		  String MUL=mults[i];
    		  line+=String.format("%-10s", MUL);
        	}
    	    s+=line+"\n";
      	}
         {
         	line=String.format("%-10s", A+"");
    	    for (int i=0; i< mults.length;i++)
    	    {
    		 String MUL=mults[i];
    		 float eg=findMinEGForRUL(A, MUL, t12);
    		 // A failed lookup prints as -1. Header and rows use the same mults order, so the
    		 // columns stay aligned.
    		 line+=String.format("%-10s", Math.round(eg)+"");
    	    }
    	    s+=line+"\n";
         }
    	 return s;
       }catch(Exception err)
       {
    	return "";
       }
    }

}
