/*
 * Decides whether two shapes may collide. A shared nonzero group index decides alone: positive
 * collides, negative never does. Otherwise each shape's category must be in the other's mask.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class LayerFilter implements PairFilter {
	@Override
	public final boolean collides(final FilterData filterData, final FilterData filterData2) {
		boolean b = true;
		if (filterData.groupIndex == filterData2.groupIndex && filterData.groupIndex != 0) {
			if (filterData.groupIndex <= 0) {
				b = false;
			}
		} else if ((filterData.categoryBits & filterData2.maskBits) == 0x0 || (filterData.maskBits & filterData2.categoryBits) == 0x0) {
			b = false;
		}
		return b;
	}
}
