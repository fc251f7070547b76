package tordevia.calc;

import tordevia.ensdf.XDX2SDS;
import tordevia.nds.ensdf.EnsdfUtil;

/**
 * A value with its upper and lower uncertainties.
 */
public class XDX {
	public double x = 0;
	public double dxu = 0;
	public double dxl = 0;

	public XDX(double x, double dxu, double dxl) {
		this.x = x;
		this.dxu = dxu;
		this.dxl = dxl;
	}

	/**
	 * The value rounded to the error limit, in comment notation, e.g. "0.0123 {I12}".
	 */
	public String printAsComment(int errorLimit) {
		// Unequal uncertainties go to the asymmetric constructor, which uses
		// BaseControl.errorLimit, so errorLimit only matters when dxu == dxl.
		XDX2SDS xs = (dxu == dxl) ? new XDX2SDS(x, dxu, errorLimit) : new XDX2SDS(x, dxu, dxl);
		return EnsdfUtil.printValueAsComment("", xs.s(), xs.ds());
	}
}
