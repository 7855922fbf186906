/*
 * Plain name/value pair; AddUsers shows the name in its category spinner and keeps the value as
 * the selected category ID.
 */
package in.quatetro.emoney;

public class Devstatus {
	private String devStatusName;
    private String devStatusValue;
    public String getDevStatusName() {
        return devStatusName;
    }
    public void setDevStatusName(String devStatusName) {
        this.devStatusName = devStatusName;
    }
    public String getDevStatusValue() {
        return devStatusValue;
    }
    public void setDevStatusValue(String devStatusValue) {
        this.devStatusValue = devStatusValue;
    }
}
