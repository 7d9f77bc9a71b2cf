/*
 * Builds ordered lists of slot positions 0..num-1 from Permutation.of and steps through them
 * cyclically. getNext matches a given ordering by its concatenated digits and returns the
 * following stored one.
 */
package com.calmedex.service.collage;

import com.calmedex.utility.math.Permutation;

import java.util.ArrayList;
import java.util.List;

public class FixComposeChangePostion {
	
	int _num = 0;
	
	List<Integer> currentList;
	
	List<List<Integer>> premList = new ArrayList<List<Integer>>();
	
	public FixComposeChangePostion(int num) {
		
		_num = num;
		
		List<Integer> paramList = new ArrayList<Integer>(num);
		
		for (int i = 0; i < num; i++) {
			paramList.add(i);
		}

		// keep at most 101 permutations of the positions
		for (List<Integer> list : Permutation.of(paramList)) {
			// Copies each yielded permutation into a list of its own before storing it.
			List<Integer> items = new ArrayList<Integer>();
			items.addAll(list);
			premList.add(items);
			if(premList.size()>100) {
				break;
			}
		}
		
	}
	
	public void setCurrent(List<Integer> positionList) {
		currentList = positionList;
	}

	
	public List<Integer> getCurrent(List<Integer> positionList) {
		return currentList;
	}
	
	
	// returns the permutation following the given one, wrapping around at the end
	public List<Integer> getNext(List<Integer> currPositionList) {
		
		int idx = -1;
		
		String src = "";
		
		// Builds a string key such as "021" for [0, 2, 1] to compare orderings as text.
		for (int m = 0; m < currPositionList.size(); m++) {
			src += currPositionList.get(m).toString();
		}
		
		for (List<Integer> item : premList) {
			idx++;
			String ta = "";
			for (int j = 0; j < item.size(); j++) {
				ta += item.get(j).toString();
			}
			
			if(src.compareTo(ta)==0) {
				break;
			}
		}
		
		// Both a match on the last entry and no match at all leave idx at the last index, so the
		// first permutation is returned.
		List<Integer> result = premList.get((idx+1)%premList.size());
		
		return result;
		
		
	}
	
}
