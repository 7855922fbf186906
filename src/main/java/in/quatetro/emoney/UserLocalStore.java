/*
 * Saves the signed-in account's details and a logged-in flag in a private SharedPreferences file
 * and reads them back. Reads default to empty strings and false, so a fresh install gives an empty
 * User and a signed-out state.
 */
package in.quatetro.emoney;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user and the logged-in flag in SharedPreferences.
 */
public class UserLocalStore {
	public static final String SP_NAME = "userDetails";
	SharedPreferences userLocalDatabase;

	public UserLocalStore(Context context) {
		userLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Writes eight fields synchronously with commit; a null field removes its key, and
	 * getUserDetails then reads it as an empty string.
	 */
	public void storeUserData(User user) {
		SharedPreferences.Editor spEditor = userLocalDatabase.edit();
		spEditor.putString("BusinessName", user.BusinessName);
		spEditor.putString("BusinessAddress", user.BusinessAddress);
		spEditor.putString("City", user.City);
		spEditor.putString("State", user.State);
		spEditor.putString("UserName", user.UserName);
		spEditor.putString("Password", user.Password);
		spEditor.putString("EmailID", user.EmailID);
		spEditor.putString("MobileNo", user.MobileNo);
		spEditor.commit();
	}

	public User getUserDetails() {
		return new User(userLocalDatabase.getString("BusinessName", ""),
				userLocalDatabase.getString("BusinessAddress", ""),
				userLocalDatabase.getString("City", ""),
				userLocalDatabase.getString("State", ""),
				getUserName(),
				userLocalDatabase.getString("Password", ""),
				userLocalDatabase.getString("EmailID", ""),
				userLocalDatabase.getString("MobileNo", ""));
	}

	public String getUserName() {
		return userLocalDatabase.getString("UserName", "");
	}

	/**
	 * The flag is kept apart from the user data, so clearing it leaves the stored details in
	 * place.
	 */
	public void setUserLoggedIn(boolean loggedIn) {
		SharedPreferences.Editor spEditor = userLocalDatabase.edit();
		spEditor.putBoolean("loggedIn", loggedIn);
		spEditor.commit();
	}

	public boolean getUserLoggedIn() {
		return userLocalDatabase.getBoolean("loggedIn", false);
	}
}
