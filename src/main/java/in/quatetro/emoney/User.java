package in.quatetro.emoney;

/**
 * An account as the screens and ServerRequest pass it around; each constructor fills only the
 * fields its caller sends or reads.
 */
public class User {
	/**
	 * Fields are package-private and stay null unless the chosen constructor sets them.
	 */
	String UserName, Password, BusinessName, BusinessAddress, City, State, EmailID, MobileNo;
	String UserBalance, ContactNo, RefralCode, CategoryName, TransferName, TransferAmount;

	/**
	 * A single value from the server: the balance, or the looked-up account name.
	 */
	public User(String UserBalance) {
		this.UserBalance = UserBalance;
	}

	/**
	 * Sign-in credentials. AddUsersTest also builds this with an empty password just to name the
	 * account whose downline is fetched.
	 */
	public User(String UserName, String Password) {
		this.UserName = UserName;
		this.Password = Password;
	}

	/**
	 * A transfer: the sender, the recipient account and the amount as typed.
	 */
	public User(String UserName, String TransferName, String TransferAmount) {
		this.UserName = UserName;
		this.TransferName = TransferName;
		this.TransferAmount = TransferAmount;
	}

	/**
	 * A new account: CategoryName carries the picked category id (or the mobile code on
	 * registration).
	 */
	public User(String UserName, String ContactNo, String EmailID, String RefralCode, String CategoryName) {
		this.UserName = UserName;
		this.ContactNo = ContactNo;
		this.EmailID = EmailID;
		this.RefralCode = RefralCode;
		this.CategoryName = CategoryName;
	}

	public User(String BusinessName, String BusinessAddress, String City, String State, String UserName, String Password, String EmailID, String MobileNo) {
		this.BusinessName = BusinessName;
		this.BusinessAddress = BusinessAddress;
		this.City = City;
		this.State = State;
		this.UserName = UserName;
		this.Password = Password;
		this.EmailID = EmailID;
		this.MobileNo = MobileNo;
	}
}
