/*
 * A mutable holder for one call-log entry: the number, the call type, the call time and the
 * duration as text. The states field has a getter but no constructor argument or setter, so
 * getState returns null for any object built here.
 */
package sirius.realmobilecallerlocation.database;

import java.util.Date;

public  class User1 {

    String number;
    String calltype;
    /**
     * These fields are package-private, so classes in this package can read and write them without
     * the setters.
     */
    Date callDayTime;String states;
    String dur;
    public User1(String number, String calltype, Date callDayTime,String dur) {
        this.number = number;
        this.calltype = calltype;
        this.callDayTime = callDayTime;
        this.dur = dur;

    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public String getCalltype()
    {
        return calltype;
    }
    public String getState()
    {
        return states;
    }
    public void setCalltype(String calltype)
    {
        this.calltype = calltype;
    }

    public Date getCallDayTime()
    {
        return callDayTime;
    }

    public void setCallDayTime(Date callDayTime)
    {
        this.callDayTime = callDayTime;
    }

    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

}
