/*
 * Lists the supported countries with their ISO code and dialling code, and looks a country up by
 * dialling code. The lookup scans a list in order and takes the first match, so countries that
 * share a dialling code resolve to whichever one comes first in that list.
 */
package com.garvatro.components.interfaces.model.contact

/** Countries with their ISO 3166-1 alpha-2 code and ITU dialling code (digits only, no "+"). */
enum class Country(val iso2: String, val dialingCode: String) {
    ALGERIA("DZ", "213"),
    ARGENTINA("AR", "54"),
    AUSTRALIA("AU", "61"),
    AUSTRIA("AT", "43"),
    BAHRAIN("BH", "973"),
    BANGLADESH("BD", "880"),
    BELGIUM("BE", "32"),
    BRAZIL("BR", "55"),
    BULGARIA("BG", "359"),
    /**
     * Canada shares dialling code "1" with the United States and is declared earlier, so
     * fromDialingCode("+1") with the default list returns CANADA.
     */
    CANADA("CA", "1"),
    CHILE("CL", "56"),
    CHINA("CN", "86"),
    COLOMBIA("CO", "57"),
    CROATIA("HR", "385"),
    CYPRUS("CY", "357"),
    CZECHIA("CZ", "420"),
    DENMARK("DK", "45"),
    EGYPT("EG", "20"),
    ESTONIA("EE", "372"),
    FINLAND("FI", "358"),
    FRANCE("FR", "33"),
    GERMANY("DE", "49"),
    GREECE("GR", "30"),
    HONG_KONG("HK", "852"),
    HUNGARY("HU", "36"),
    ICELAND("IS", "354"),
    INDIA("IN", "91"),
    INDONESIA("ID", "62"),
    IRAQ("IQ", "964"),
    IRELAND("IE", "353"),
    ITALY("IT", "39"),
    JAPAN("JP", "81"),
    JORDAN("JO", "962"),
    KENYA("KE", "254"),
    KUWAIT("KW", "965"),
    LATVIA("LV", "371"),
    LEBANON("LB", "961"),
    LITHUANIA("LT", "370"),
    LUXEMBOURG("LU", "352"),
    MALAYSIA("MY", "60"),
    MALTA("MT", "356"),
    MEXICO("MX", "52"),
    MOROCCO("MA", "212"),
    NETHERLANDS("NL", "31"),
    NEW_ZEALAND("NZ", "64"),
    NIGERIA("NG", "234"),
    NORWAY("NO", "47"),
    OMAN("OM", "968"),
    PAKISTAN("PK", "92"),
    PHILIPPINES("PH", "63"),
    POLAND("PL", "48"),
    PORTUGAL("PT", "351"),
    QATAR("QA", "974"),
    ROMANIA("RO", "40"),
    SAUDI_ARABIA("SA", "966"),
    SINGAPORE("SG", "65"),
    SLOVAKIA("SK", "421"),
    SLOVENIA("SI", "386"),
    SOUTH_AFRICA("ZA", "27"),
    SOUTH_KOREA("KR", "82"),
    SPAIN("ES", "34"),
    SWEDEN("SE", "46"),
    SWITZERLAND("CH", "41"),
    THAILAND("TH", "66"),
    TUNISIA("TN", "216"),
    TURKEY("TR", "90"),
    UKRAINE("UA", "380"),
    UNITED_ARAB_EMIRATES("AE", "971"),
    UNITED_KINGDOM("GB", "44"),
    UNITED_STATES("US", "1"),
    VIETNAM("VN", "84");

    companion object {
        /**
         * The first of [countries] whose dialling code equals [code] (trimmed, an optional leading
         * "+" ignored); null when none has it.
         */
        fun fromDialingCode(code: String, countries: List<Country> = entries): Country? {
            // " +44 " trims to "+44" and then becomes "44"; only one leading plus is removed, so
            // "++44" matches no country.
            val digits = code.trim().removePrefix("+")
            // Passing a narrower list, e.g. listOf(UNITED_STATES), makes "1" resolve to
            // UNITED_STATES instead of CANADA.
            return countries.firstOrNull { it.dialingCode == digits }
        }
    }
}
