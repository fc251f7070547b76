/*
 * Orders Gamma records for sorting, first by numeric gamma energy and then by initial-level
 * energy. Both arguments are cast to Gamma, so any other object type fails with a
 * ClassCastException.
 */
package lanlalor.main;

import tordevia.ensdf.Gamma;
import tordevia.nds.util.Str;

import java.util.Comparator;

/**
 * Comparator for Gamma class
 */
class GComparator implements Comparator<Object>{
	public int compare(Object one, Object two){
		int out = 0;
		Gamma g1 = (Gamma)one;
		Gamma g2 = (Gamma)two;

		
		if (g1.EF() < g2.EF()) {
			out = -1;  // compare gamma energies first
		} else if (g1.EF() > g2.EF()) {
			out = 1;
		} else {
			// A non-numeric initial level counts as -1, so it sorts ahead of numeric levels at the
			// same energy.
			float el1 = -1.f;
			float el2 = -1.f;
			if (Str.isNumeric(g1.ILS())) {
				el1 = Float.parseFloat(g1.ILS()); // initial level
			}
			if (Str.isNumeric(g2.ILS())) {
				el2 = Float.parseFloat(g2.ILS());
			}
			if (el1<el2) {
				out = -1;  // then compare initial levels
			} else if (el1>el2) {
				out = 1;
			} else {
				out = 0;
			}
		}
		
		return out;
	}
	
}
