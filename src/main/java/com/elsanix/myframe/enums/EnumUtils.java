/*
 * Maps each EnumTAB constant to its declaration position. The constructor builds the map once, and
 * a lazily created instance shares it.
 */
package com.elsanix.myframe.enums;

import java.util.HashMap;
import java.util.Map;

public class EnumUtils {

	private static EnumUtils enumUtils ;
	
	private Map<EnumTAB, Integer> mapEnumTAB;

	
	public EnumUtils(){
		mapEnumTAB = new HashMap<EnumTAB, Integer>() ;
		
		EnumTAB [] enumTABs = EnumTAB.values() ;
		for(int i=0;i<enumTABs.length;i++){
			mapEnumTAB.put(enumTABs[i], i) ;
		}
	}
	
	public static EnumUtils getEnumUtils(){
		if(enumUtils==null){
			enumUtils = new EnumUtils() ;
		}
		
		return enumUtils ;
	}

	public Map<EnumTAB, Integer> getMapEnumTAB() {
		return mapEnumTAB;
	}
	
	public int getIdx(EnumTAB enumTAB){
		// The map value is unboxed here, so a null argument throws NullPointerException.
		return mapEnumTAB.get(enumTAB) ;
	}

}
