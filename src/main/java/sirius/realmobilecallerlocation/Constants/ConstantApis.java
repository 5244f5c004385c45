package sirius.realmobilecallerlocation.Constants;

public class ConstantApis {

    /**
     * The endpoint strings below are built from MAIN_URL once, when the class loads. Changing
     * MAIN_URL afterwards does not change them. The system property "services.url" points them at
     * another service host, e.g. the stand-in on this machine.
     */
    static String MAIN_URL = System.getProperty("services.url", "https://www.service-host.example/services/");

    static String OTHER_URL = "https://www.other-host.example/test/";
    static String BASE_URL = "https://www.studio-host.example/RealCallerLocater/";
    static String TEST_URL = "https://www.studio-host.example/test/";


    public final static String REGISTRATION = MAIN_URL+ "registration.php";
    public final static String UPDATION = MAIN_URL + "updateuserlocation.php";
    public final static String CONTACT_SEARCH = MAIN_URL + "contacts_locations.php";
    public final static String NUMBER_SEARCH = MAIN_URL + "locationfinder.php";
    public final static String PRIVACY_UPDATE = MAIN_URL + "location_privacycheck.php";
    public final static String VERSION_CHECK = MAIN_URL + "version_check.php";
    public final static String PRIVACY_TERMS = MAIN_URL + "siriusprivacy.html";
    public final static String TERMS = MAIN_URL + "siriusterms.html";
}
