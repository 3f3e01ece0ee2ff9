/*
 * Finds overlapping pairs among up to 256 axis-aligned boxes by sort and sweep. Each box is
 * quantized to integer bounds within the collider's area and stored, on each axis, as a lower and
 * an upper Edge in a sorted list; its HitInfo slot records the positions of its edges. createProxy
 * and destroyProxy use query to mark each slot that overlaps the box on an axis. A slot marked on
 * both axes goes into dirtyList and is reported to the PairTracker, with a commit after each
 * batch. Each mark carries a stamp, so marks need no clearing between calls.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import android.support.a.a.Support;

public final class SweepCollider {
	PairTracker pairs;
	/**
	 * One sorted edge list per axis; only the first count * 2 entries are live.
	 */
	Edge[][] edges;
	public HitInfo[] slots;
	int count;
	private Transform bounds;
	private Tile[] tiles;
	private Vec2 quantizationScale;
	private int freeHead;
	private int stamp;
	private int dirtyCount;
	/**
	 * Filled by mark and reset to empty after each create or destroy.
	 */
	private int[] dirtyList;
	private static Vec2 extent = new Vec2();
	static Edge scratchEdge = new Edge();
	static Span spanA = new Span();
	static Span spanB = new Span();
	private static Vec2 boxCorner = new Vec2();
	private static Vec2 worldLower = new Vec2();
	private static Vec2 worldUpper = new Vec2();
	private static Vec2 clampedLower = new Vec2();
	private static Vec2 clampedUpper = new Vec2();
	private static Vec2 relMin = new Vec2();
	private static Vec2 relMax = new Vec2();
	private static Vec2 relDelta = new Vec2();

	public SweepCollider(Transform area, PairCallback callback) {

		edges = new Edge[2][512];
		slots = new HitInfo[256];
		tiles = new Tile[2048];
		dirtyList = new int[256];
		for (int i = 0; i < 512; i++) {
			edges[0][i] = new Edge();
			edges[1][i] = new Edge();
		}
		for (int i = 0; i < 256; i++)
			tiles[i] = new Tile();
		pairs = new PairTracker();
		pairs.owner = this;
		pairs.callback = callback;
		Support.check(area.isValid());
		bounds = new Transform(area);
		count = 0;
		extent.vecX = area.upperX
				- area.lowerX;
		extent.vecY = area.upperY
				- area.lowerY;
		// Scales the area's width and height so that quantized offsets span the non-negative int
		// range.
		quantizationScale = new Vec2(
				FloatMath
						.divide(
								2.14748365E9F,
								extent.vecX),
				FloatMath
						.divide(
								2.14748365E9F,
								extent.vecY));
		// every slot links to the next free one through lowerEdges[0]
		for (int i = 0; i < 255; i++) {
			slots[i] = new HitInfo();
			slots[i].lowerEdges[0] = i + 1;
			slots[i].timeStamp = 0;
			slots[i].overlapCount = Integer.MAX_VALUE;
			slots[i].tag = null;
		}

		slots[255] = new HitInfo();
		// MAX ends the free list, and the assertion in createProxy rejects a free head of MAX.
		slots[255].lowerEdges[0] = Integer.MAX_VALUE;
		slots[255].timeStamp = 0;
		slots[255].overlapCount = Integer.MAX_VALUE;
		slots[255].tag = null;
		freeHead = 0;
		stamp = 1;
		dirtyCount = 0;
	}

	/**
	 * Returns the index of an edge with exactly this value, or else the point where that value
	 * would be inserted; with size 0 it returns 0.
	 */
	private static int binarySearch(Edge[] list, int size, int value) {
		int lo = 0, hi = size - 1, mid = 0;
		do {
			if (lo > hi)
				break;
			mid = lo + hi >> 1;
			if (list[mid].value > value)
				hi = mid - 1;
			else if (list[mid].value < value)
				lo = mid + 1;
			else {
				return mid;
			}
		} while (true);
		return lo;
	}

	/**
	 * Marks each slot whose lower edge lies between the positions of minVal and maxVal, then also
	 * marks intervals that began further left but are still open at start. out receives the two
	 * insertion positions.
	 */
	private void query(int[] out, int minVal, int maxVal, Edge[] list, int size, int axis) {

		int start = binarySearch(list, size, minVal);
		int end = binarySearch(list, size, maxVal);
		for (int k = start; k < end; k++)
			if (list[k].isLower())
				mark(list[k].slot);

		if (start > 0) {

			// openCount of the edge before start is the number of intervals still open there, so
			// the walk left stops once it has found that many.
			int openLeft = list[start - 1].openCount;
			for (int k = start - 1; openLeft != 0; k--) {
				Support.check(k >= 0, (new StringBuilder()).append(
						"i = ").append(k).append(
						"; s = ").append(openLeft)
						.toString());
				if (list[k].isLower()) {
					HitInfo slotB = slots[list[k].slot];
					if (start <= slotB.upperEdges[axis]) {
						mark(list[k].slot);
						openLeft--;
					}
				}
			}

		}

		out[0] = start;
		out[1] = end;
	}

	private void nextStamp() {

		// On wrap, every timestamp goes back to 0 and the stamp restarts at 1, so no old mark can
		// look current.
		if (stamp == Integer.MAX_VALUE) {
			for (int i = 0; i < 256; i++)
				slots[i].timeStamp = 0;

			stamp = 1;
		} else {
			stamp++;
		}
	}

	private void mark(int slot) {

		// A slot's lower edge is met at most once per axis in a query, so a second mark within one
		// stamp means the slot overlaps on both axes.
		HitInfo hit = slots[slot];
		if (hit.timeStamp < stamp) {
			hit.timeStamp = stamp;
			hit.overlapCount = 1;
		} else {
			hit.overlapCount = 2;
			Support.check(dirtyCount < 256);
			dirtyList[dirtyCount] = slot;
			dirtyCount++;
		}
	}

	final int createProxy(Transform area, Object tag) {
		Support.check(count < 256);
		Support.check(freeHead != Integer.MAX_VALUE);
		int slot = freeHead;
		HitInfo h = slots[slot];
		// Pops the free-list head, whose lowerEdges[0] holds the next free slot.
		freeHead = h.lowerEdges[0];
		h.overlapCount = 0;
		h.tag = tag;
		int end = count * 2;
		int[] lo = new int[2];
		int[] hi = new int[2];
		quantize(lo, hi, area);
		for (int axis = 0; axis < 2; axis++) {
			Edge[] list = edges[axis];
			int[] range = new int[2];
			query(range, lo[axis], hi[axis],
					list, end, axis);
			int start = range[0];
			int stop = range[1];
			// Opens two gaps: edges from stop move right by two and edges from start move right by
			// one, leaving holes at start and at stop + 1. Moved entries are replaced by new
			// copies, because arraycopy leaves the same Edge at both the old and the new position,
			// and the holes are overwritten next.
			System.arraycopy(edges[axis], stop,
					edges[axis], stop + 2, end
							- stop);
			for (int k = 0; k < end - stop; k++)
				edges[axis][stop + 2 + k] = new Edge(
						edges[axis][stop + 2 + k]);

			System.arraycopy(edges[axis], start,
					edges[axis], start + 1, stop
							- start);
			for (int k = 0; k < stop - start; k++)
				edges[axis][start + 1 + k] = new Edge(
						edges[axis][start + 1 + k]);

			// Example: for a box N inside box A, with edges [A.lo, A.hi], start is 1 and stop
			// becomes 2, giving [A.lo, N.lo, N.hi, A.hi].
			stop++;
			Support
					.check(list[start] != null,
							"Null pointer (lower)");
			Support
					.check(list[stop] != null,
							"Null pointer (upper)");
			list[start].value = lo[axis];
			list[start].slot = slot;
			list[stop].value = hi[axis];
			list[stop].slot = slot;
			// openCount of an edge is the number of intervals open just after it. The new lower
			// edge takes its left neighbour's count, the new upper edge takes the count of the
			// edge before it before any increment, and the edges in between gain one. In the
			// example, the counts go from [1, 0] to [1, 2, 1, 0].
			list[start].openCount = start != 0
					? list[start - 1].openCount : 0;
			list[stop].openCount = list[stop - 1].openCount;
			for (int k = start; k < stop; k++)
				list[k].openCount++;

			// Every edge from start onward has moved, so the stored edge positions of each slot
			// are refreshed.
			for (; start < end + 2; start++) {
				HitInfo hit = slots[list[start].slot];
				if (list[start].isLower())
					hit.lowerEdges[axis] = start;
				else
					hit.upperEdges[axis] = start;
			}

		}

		count++;
		Support.check(dirtyCount < 256);
		// Reports each slot that overlapped the new box on both axes as a new pair.
		for (int k = 0; k < dirtyCount; k++) {
			Support.check(dirtyList[k] < 256);
			Support.check(slots[dirtyList[k]].isInUse());
			pairs.addPair(slot, dirtyList[k]);
		}

		pairs.commit();
		dirtyCount = 0;
		nextStamp();
		return slot;
	}

	public final void destroyProxy(int slot) {
		Support.check(count > 0 && count <= 256);
		HitInfo h = slots[slot];
		Support.check(h.isInUse());
		int end = count * 2;
		for (int axis = 0; axis < 2; axis++) {
			Edge[] list = edges[axis];
			int start = h.lowerEdges[axis];
			int stop = h.upperEdges[axis];
			int lo = list[start].value;
			int hi = list[stop].value;
			// Closes the two holes: edges between the removed pair shift left by one and edges
			// after the upper edge shift left by two, again replaced by copies so that no Edge
			// appears twice.
			System.arraycopy(edges[axis],
					start + 1, edges[axis], start,
					stop - start - 1);
			for (int k = 0; k < stop - start - 1; k++)
				edges[axis][start + k] = new Edge(
						edges[axis][start + k]);

			System.arraycopy(edges[axis],
					stop + 1, edges[axis],
					stop - 1, end - stop - 1);
			for (int k = 0; k < end - stop - 1; k++)
				edges[axis][stop - 1 + k] = new Edge(
						edges[axis][stop - 1 + k]);

			for (int k = start; k < end - 2; k++) {
				HitInfo hit = slots[list[k].slot];
				if (list[k].isLower())
					hit.lowerEdges[axis] = k;
				else
					hit.upperEdges[axis] = k;
			}

			// Intervals that lay between the removed edges each lose one open count; they now sit
			// from start up to stop - 2.
			for (; start < stop - 1; start++)
				list[start].openCount--;

			// Re-runs the query on the shortened list with the removed box's values, only to mark
			// the slots it overlapped on both axes.
			query(new int[2], lo, hi, list,
					end - 2, axis);
		}

		Support.check(dirtyCount < 256);
		for (int k = 0; k < dirtyCount; k++) {
			Support.check(slots[dirtyList[k]].isInUse());
			pairs.removePair(slot, dirtyList[k]);
		}

		pairs.commit();
		dirtyCount = 0;
		nextStamp();
		h.tag = null;
		h.overlapCount = Integer.MAX_VALUE;
		h.lowerEdges[0] = Integer.MAX_VALUE;
		h.lowerEdges[1] = Integer.MAX_VALUE;
		h.upperEdges[0] = Integer.MAX_VALUE;
		h.upperEdges[1] = Integer.MAX_VALUE;
		// lowerEdges[0] becomes the free-list link, which pushes this slot for the next
		// createProxy.
		h.lowerEdges[0] = freeHead;
		freeHead = slot;
		count--;
	}

	void quantize(int[] lo, int[] hi,
			Transform area) {

		// Clamps the box to the collider bounds, then scales each corner's offset from the bounds'
		// lower corner. Lower values have bit 0 cleared and upper values have it set: 7 becomes 6
		// as a lower value and 7 as an upper value, while 8 becomes 8 and 9. As a result, lower
		// and upper edges never share a value, and equal coordinates still order the lower value
		// first.
		Support.check(area.upperX > area.lowerX);
		Support.check(area.upperY > area.lowerY);
		area.copyLowerTo(boxCorner);
		bounds.copyLowerTo(worldLower);
		bounds.copyUpperTo(worldUpper);
		// clamp the box corners to the collider bounds
		Vec2.minInto(Scratch.vec, boxCorner, worldUpper);
		Vec2.maxInto(clampedLower, worldLower, Scratch.vec);
		area.copyUpperTo(boxCorner);
		Vec2.minInto(Scratch.vec, boxCorner, worldUpper);
		Vec2.maxInto(clampedUpper, worldLower, Scratch.vec);
		lo[0] = FloatMath.floatToInt(FloatMath
				.multiply(quantizationScale.vecX, FloatMath.subtract(clampedLower.vecX,
						bounds.lowerX)))
				& 2147483646;
		hi[0] = FloatMath.floatToInt(FloatMath
				.multiply(quantizationScale.vecX, FloatMath.subtract(clampedUpper.vecX,
						bounds.lowerX)))
				| 1;
		lo[1] = FloatMath.floatToInt(FloatMath
				.multiply(quantizationScale.vecY, FloatMath.subtract(clampedLower.vecY,
						bounds.lowerY)))
				& 2147483646;
		hi[1] = FloatMath.floatToInt(FloatMath
				.multiply(quantizationScale.vecY, FloatMath.subtract(clampedUpper.vecY,
						bounds.lowerY)))
				| 1;
	}

	public final boolean isInRange(Transform area) {
		// Each difference is negative when the box reaches past that side of the bounds. The
		// result is true only when all four are negative, which means the box overlaps the bounds
		// on both axes and merely touching does not count.
		relMin.vecX = FloatMath.subtract(area.lowerX,
				bounds.upperX);
		relMin.vecY = FloatMath.subtract(area.lowerY,
				bounds.upperY);
		relMax.vecX = FloatMath.subtract(bounds.lowerX,
				area.upperX);
		relMax.vecY = FloatMath.subtract(bounds.lowerY,
				area.upperY);
		Vec2.maxInto(relDelta, relMin, relMax);
		return android.support.a.a.Support.max(relDelta.vecX,
				relDelta.vecY) < 0.0F;
	}

	boolean overlaps(Span span, HitInfo hit) {

		// Compares the span's quantized values with the edge values of the slot. A box that is
		// disjoint on either axis gives false, and equal values count as overlapping.
		for (int i = 0; i < 2; i++) {
			Edge[] list = edges[i];
			Support.check(hit.lowerEdges[i] < count * 2);
			Support.check(hit.upperEdges[i] < count * 2);
			if (span.lowerValues[i] > list[hit.upperEdges[i]].value
					|| span.upperValues[i] < list[hit.lowerEdges[i]].value)
				return false;
		}

		return true;
	}
}
