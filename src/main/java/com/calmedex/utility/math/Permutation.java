package com.calmedex.utility.math;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * All orderings of a list, in lexicographic order of the positions, starting with the list as
 * given. Each ordering is made only when the iterator is asked for it, so a caller that stops
 * early never pays for the n! that follow.
 */
public class Permutation {

	public static <T> Iterable<List<T>> of(final List<T> items) {
		return new Iterable<List<T>>() {
			@Override
			public Iterator<List<T>> iterator() {
				return new PermutationIterator<T>(items);
			}
		};
	}

	private static class PermutationIterator<T> implements Iterator<List<T>> {

		private final List<T> mItems;

		// The positions of the next ordering to hand out, or null once all have been handed out.
		private int[] mIndexes;

		PermutationIterator(List<T> items) {
			mItems = new ArrayList<T>(items);
			mIndexes = new int[mItems.size()];
			for (int i = 0; i < mIndexes.length; i++) {
				mIndexes[i] = i;
			}
		}

		@Override
		public boolean hasNext() {
			return mIndexes != null;
		}

		@Override
		public List<T> next() {
			if (mIndexes == null) {
				throw new NoSuchElementException();
			}
			List<T> result = new ArrayList<T>(mIndexes.length);
			for (int index : mIndexes) {
				result.add(mItems.get(index));
			}
			advance();
			return result;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		// Next lexicographic ordering: find the last rise, swap it with the smallest larger
		// position after it, and reverse the tail.
		private void advance() {
			int i = mIndexes.length - 2;
			while (i >= 0 && mIndexes[i] > mIndexes[i + 1]) {
				i--;
			}
			if (i < 0) {
				mIndexes = null;
				return;
			}
			int j = mIndexes.length - 1;
			while (mIndexes[j] < mIndexes[i]) {
				j--;
			}
			swap(i, j);
			for (int l = i + 1, r = mIndexes.length - 1; l < r; l++, r--) {
				swap(l, r);
			}
		}

		private void swap(int a, int b) {
			int t = mIndexes[a];
			mIndexes[a] = mIndexes[b];
			mIndexes[b] = t;
		}
	}
}
