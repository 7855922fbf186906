/*
 * Receives a User result, a message and an error code.
 */
package in.quatetro.emoney;

public interface GetUserCallBack {
public abstract  void done(User business,String errormsg,int err);
}
