/*
 * Holds a category's ID and name, and turns rows of string maps into Category objects.
 */
package in.quatetro.emoney;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Category {
String categoryid,categoryName;
private static List<Category> categoryList = null;

public Category(String CategoryID,String CategoryName){
	categoryid=CategoryID;
	categoryName=CategoryName;
}

/**
 * Builds categories from rows keyed CategoryID and CategoryName. Empty input gives an empty list.
 */
public static List<Category> getCategory(Resources res,ArrayList<HashMap<String, String>> arrayList)
{
	// Each call replaces the shared static list with a new Vector, so a list returned earlier is
	// left as it was.
	categoryList = new Vector<Category>();
	if(arrayList.size()>0)
	{
		for(HashMap<String, String> data : arrayList)
		{

			// A row that throws is printed and skipped; the remaining rows are still added.
			try {
				categoryList.add(new Category(data.get("CategoryID"),data.get("CategoryName")));
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

		}	
	}
	return categoryList;
}
}
