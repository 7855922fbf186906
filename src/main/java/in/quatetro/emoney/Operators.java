/*
 * Holds one operator's ID, name, code and logo file name, and converts server rows into a list of
 * them.
 */
package in.quatetro.emoney;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Operators {
	String operatorid,operatorname,operatorcode,operatorimage;
	private static List<Operators> operatorList = null;

	public Operators(String OperatoriD,String OperatorName,String OperatorCode,String OperatorImage){
		operatorid=OperatoriD;
		operatorname=OperatorName;
		operatorcode=OperatorCode;
		operatorimage=OperatorImage;
		
	}

	/**
	 * Maps rows keyed OpID, OperatorName, OperatorCode and Image. Empty input gives an empty list.
	 */
	public static List<Operators> getOperator(Resources res,ArrayList<HashMap<String, String>> arrayList)
	{
		// Each call replaces the static list with a new Vector; a row that throws is printed and
		// skipped.
		operatorList = new Vector<Operators>();
		if(arrayList.size()>0)
		{
			for(HashMap<String, String> data : arrayList)
			{

				try {
					operatorList.add(new Operators(data.get("OpID"),data.get("OperatorName"),data.get("OperatorCode"),data.get("Image")));
				} catch (Exception e) 
				{
					e.printStackTrace();
				}

			}	
		}
		return operatorList;
	}
}
