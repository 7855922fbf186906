package in.quatetro.emoney;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Holds one category id and name.
 */
public class Category {
String categoryid,categoryName;
private static List<Category> categoryList = null;

public Category(String CategoryID,String CategoryName){
	categoryid=CategoryID;
	categoryName=CategoryName;
}

public Category()
{
	categoryid=null;
	categoryName=null;
}
/**
 * Builds categories from rows keyed CategoryID and CategoryName. On empty input the static list is
 * not rebuilt, so the previous result is returned (null before any non-empty call).
 */
public static List<Category> getCategory(Resources res,ArrayList<HashMap<String, String>> arrayList)
{
	if(arrayList.size()>0)
	{
		categoryList = new Vector<Category>();
		for(HashMap<String, String> data : arrayList)
		{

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
