/*
 * Keeps two fixed tables, country names and international dialling codes, which callers read only
 * through copies. A name is tied to its code only by sharing an index, so the two arrays must keep
 * the same length and the same order; both hold 242 entries. Names are alphabetical except United
 * States, which comes first at index 0. Several countries share a code, so the mapping from a code
 * back to a country is not one to one.
 */
package sirius.realmobilecallerlocation.Utils;

/**
 * Country names and their international dialling codes, as parallel arrays: the code at index i
 * belongs to the country at index i. Where countries share a code, the first one listed is the one
 * a look-up by code finds (United States for "+1").
 */
public class CallerUtils {

    /**
     * Any entry added, removed or moved here needs the same change at the same index in
     * COUNTRY_CODES, or every later country gets paired with its neighbour's code. For example,
     * index 13 pairs Australia with "+61" and index 37 pairs Canada with "+1".
     */
    private static final String[] COUNTRIES = {
            "United States", "Afghanistan", "Albania", "Algeria",
            "American Samoa", "Andorra", "Angola", "Anguilla",
            "Antarctica", "Antigua and Barbuda", "Argentina", "Armenia",
            "Aruba", "Australia", "Austria", "Azerbaijan",
            "Bahamas", "Bahrain", "Bangladesh", "Barbados",
            "Belarus", "Belgium", "Belize", "Benin",
            "Bermuda", "Bhutan", "Bolivia", "Bosnia and Herzegovina",
            "Botswana", "Brazil", "British Virgin Islands", "Brunei",
            "Bulgaria", "Burkina Faso", "Burundi", "Cambodia",
            "Cameroon", "Canada", "Cape Verde", "Cayman Islands",
            "Central African Republic", "Chad", "Chile", "China",
            "Christmas Island", "Cocos Islands", "Colombia", "Comoros",
            "Cook Islands", "Costa Rica", "Croatia", "Cuba",
            "Curacao", "Cyprus", "Czech Republic", "Democratic Republic of the Congo",
            "Denmark", "Djibouti", "Dominica", "Dominican Republic",
            "East Timor", "Ecuador", "Egypt", "El Salvador",
            "Equatorial Guinea", "Eritrea", "Estonia", "Eswatini",
            "Ethiopia", "Falkland Islands", "Faroe Islands", "Fiji",
            "Finland", "France", "French Guiana", "French Polynesia",
            "Gabon", "Gambia", "Georgia", "Germany",
            "Ghana", "Gibraltar", "Greece", "Greenland",
            "Grenada", "Guadeloupe", "Guam", "Guatemala",
            "Guernsey", "Guinea", "Guinea-Bissau", "Guyana",
            "Haiti", "Honduras", "Hong Kong", "Hungary",
            "Iceland", "India", "Indonesia", "Iran",
            "Iraq", "Ireland", "Isle of Man", "Israel",
            "Italy", "Ivory Coast", "Jamaica", "Japan",
            "Jersey", "Jordan", "Kazakhstan", "Kenya",
            "Kiribati", "Kosovo", "Kuwait", "Kyrgyzstan",
            "Laos", "Latvia", "Lebanon", "Lesotho",
            "Liberia", "Libya", "Liechtenstein", "Lithuania",
            "Luxembourg", "Macau", "Madagascar", "Malawi",
            "Malaysia", "Maldives", "Mali", "Malta",
            "Marshall Islands", "Martinique", "Mauritania", "Mauritius",
            "Mayotte", "Mexico", "Micronesia", "Moldova",
            "Monaco", "Mongolia", "Montenegro", "Montserrat",
            "Morocco", "Mozambique", "Myanmar", "Namibia",
            "Nauru", "Nepal", "Netherlands", "New Caledonia",
            "New Zealand", "Nicaragua", "Niger", "Nigeria",
            "Niue", "Norfolk Island", "North Korea", "North Macedonia",
            "Northern Mariana Islands", "Norway", "Oman", "Pakistan",
            "Palau", "Palestine", "Panama", "Papua New Guinea",
            "Paraguay", "Peru", "Philippines", "Pitcairn",
            "Poland", "Portugal", "Puerto Rico", "Qatar",
            "Republic of the Congo", "Reunion", "Romania", "Russia",
            "Rwanda", "Saint Barthelemy", "Saint Helena", "Saint Kitts and Nevis",
            "Saint Lucia", "Saint Martin", "Saint Pierre and Miquelon", "Saint Vincent and the Grenadines",
            "Samoa", "San Marino", "Sao Tome and Principe", "Saudi Arabia",
            "Senegal", "Serbia", "Seychelles", "Sierra Leone",
            "Singapore", "Sint Maarten", "Slovakia", "Slovenia",
            "Solomon Islands", "Somalia", "South Africa", "South Korea",
            "South Sudan", "Spain", "Sri Lanka", "Sudan",
            "Suriname", "Svalbard and Jan Mayen", "Sweden", "Switzerland",
            "Syria", "Taiwan", "Tajikistan", "Tanzania",
            "Thailand", "Togo", "Tokelau", "Tonga",
            "Trinidad and Tobago", "Tunisia", "Turkey", "Turkmenistan",
            "Turks and Caicos Islands", "Tuvalu", "U.S. Virgin Islands", "Uganda",
            "Ukraine", "United Arab Emirates", "United Kingdom", "Uruguay",
            "Uzbekistan", "Vanuatu", "Vatican", "Venezuela",
            "Vietnam", "Wallis and Futuna", "Western Sahara", "Yemen",
            "Zambia", "Zimbabwe"
    };

    /**
     * Codes are strings with a leading "+", no spaces, and one to four digits. Duplicates are
     * expected: "+1" appears at 0 and 37, "+61" at 13, 44 and 45 (Australia, Christmas Island,
     * Cocos Islands), and "+44" for United Kingdom, Guernsey, Isle of Man and Jersey. The codes
     * are not prefix-free either: American Samoa's "+1684" at index 4 begins with "+1", so
     * comparing a number's leading digits against this list can match more than one entry.
     */
    private static final String[] COUNTRY_CODES = {
            "+1", "+93", "+355", "+213", "+1684", "+376", "+244", "+1264",
            "+672", "+1268", "+54", "+374", "+297", "+61", "+43", "+994",
            "+1242", "+973", "+880", "+1246", "+375", "+32", "+501", "+229",
            "+1441", "+975", "+591", "+387", "+267", "+55", "+1284", "+673",
            "+359", "+226", "+257", "+855", "+237", "+1", "+238", "+1345",
            "+236", "+235", "+56", "+86", "+61", "+61", "+57", "+269",
            "+682", "+506", "+385", "+53", "+599", "+357", "+420", "+243",
            "+45", "+253", "+1767", "+1809", "+670", "+593", "+20", "+503",
            "+240", "+291", "+372", "+268", "+251", "+500", "+298", "+679",
            "+358", "+33", "+594", "+689", "+241", "+220", "+995", "+49",
            "+233", "+350", "+30", "+299", "+1473", "+590", "+1671", "+502",
            "+44", "+224", "+245", "+592", "+509", "+504", "+852", "+36",
            "+354", "+91", "+62", "+98", "+964", "+353", "+44", "+972",
            "+39", "+225", "+1876", "+81", "+44", "+962", "+7", "+254",
            "+686", "+383", "+965", "+996", "+856", "+371", "+961", "+266",
            "+231", "+218", "+423", "+370", "+352", "+853", "+261", "+265",
            "+60", "+960", "+223", "+356", "+692", "+596", "+222", "+230",
            "+262", "+52", "+691", "+373", "+377", "+976", "+382", "+1664",
            "+212", "+258", "+95", "+264", "+674", "+977", "+31", "+687",
            "+64", "+505", "+227", "+234", "+683", "+672", "+850", "+389",
            "+1670", "+47", "+968", "+92", "+680", "+970", "+507", "+675",
            "+595", "+51", "+63", "+64", "+48", "+351", "+1787", "+974",
            "+242", "+262", "+40", "+7", "+250", "+590", "+290", "+1869",
            "+1758", "+590", "+508", "+1784", "+685", "+378", "+239", "+966",
            "+221", "+381", "+248", "+232", "+65", "+1721", "+421", "+386",
            "+677", "+252", "+27", "+82", "+211", "+34", "+94", "+249",
            "+597", "+47", "+46", "+41", "+963", "+886", "+992", "+255",
            "+66", "+228", "+690", "+676", "+1868", "+216", "+90", "+993",
            "+1649", "+688", "+1340", "+256", "+380", "+971", "+44", "+598",
            "+998", "+678", "+379", "+58", "+84", "+681", "+212", "+967",
            "+260", "+263"
    };

    /**
     * Returns a fresh copy on each call, so a caller that sorts or edits its array changes neither
     * the shared table nor what other callers get. Each getter copies on its own, so a caller that
     * reorders one array must reorder the other the same way to keep names and codes paired.
     */
    public static String[] getCountry() {
        return COUNTRIES.clone();
    }

    /**
     * Follows the same copying rule as getCountry; index i here is the code for index i of
     * getCountry's array, so index 97 gives "+91" for India.
     */
    public static String[] getCountryCode() {
        return COUNTRY_CODES.clone();
    }
}
