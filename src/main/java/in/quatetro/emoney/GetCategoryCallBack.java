/*
 * Receives rows of string maps, a message and an error code.
 */
package in.quatetro.emoney;

import java.util.ArrayList;
import java.util.HashMap;

public interface GetCategoryCallBack {
public abstract  void done(ArrayList<HashMap<String, String>> productList,String errormsg,int err);
}
