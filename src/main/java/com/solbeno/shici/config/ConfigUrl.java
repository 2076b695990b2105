/*
 * Interface that holds only String constants for remote endpoints, read as ConfigUrl.NAME; each
 * field is implicitly public, static and final and is set once at class initialisation.
 */
package com.solbeno.shici.config;

public interface ConfigUrl {
    /**
     * TOTAL_INFO and TOTAL_INFO2 differ only in the type query parameter, 1 versus 2.
     */
    String TOTAL_INFO = "https://mo.1394x.com/pk10/GuanYaHeOmit?type=1&version=3000";//冠亚和            

    String TOTAL_INFO2 = "https://mo.1394x.com/pk10/GuanYaHeOmit?type=2&version=3000";//季军和
    
    String HOME_INFO = "https://mo.1394x.com/pk10/BetGame?version=3000";//投注

    String HISTORY_INFO = "https://mo.1394x.com/pk10/History?timestamp=0&version=3000";//历史

    String LOST_INFO = "https://mo.1394x.com/pk10/NumberPlaceOmit?version=3000";

    /**
     * Of the fully spelled-out addresses in this block, HOT_INFO is the only one without the
     * version parameter.
     */
    String HOT_INFO = "https://mo.1394x.com/pk10/HotColdNumber"    ;

    String TODAY_INFO = "https://mo.1394x.com/pk10/TodayNumberStat?version=3000";


    /**
     * TWO_INFO is the last fully spelled-out address; most constants after it are built as HOST
     * plus a path, but NUM_COUNT and FOURTH_INFO spell the host out and hold the same string, so
     * changing HOST does not change those two.
     */
    String TWO_INFO = "https://mo.1394x.com/pk10/TwoFaceAnalysisStat?version=3000";

    //地址
    String HOST="https://www.01iv.com";

    //提示
    String HOME = HOST+"/cqsscweb/luck/THistoryLuck/cqsscquerybettingreference?dateType=1";

    //最新的
    String SECOND = HOST+"/cqsscweb/luck/THistoryLuck/cqsscqueryhistoryLuckyList?date=2018-05-22&start=0&count=1000";

    //大路(连续)
    String BIG_HISTORY= HOST+"/cqsscweb/luck/THistoryLuck/cqsscqueryblhistory?type=1";

    //大路(遗漏)
    String BIG_MISS = HOST+"/cqsscweb/luck/THistoryLuck/cqsscquerymissinghistory?type=1&count=1";

    //单双路(连出)
    String SIN_HISTORY = HOST+"/cqsscweb/luck/THistoryLuck/cqsscqueryblhistory?type=2";

    //单双路(遗漏)
    String SIN_MISS = HOST+"/cqsscweb/luck/THistoryLuck/cqsscquerymissinghistory?type=2&count=1";

    //三线路
    String THIRD = HOST+"/cqsscweb/luck/THistoryLuck/cqsscqueryhistorytwoline?count=30";

    //个数
    String NUM_COUNT="https://www.01iv.com/cqsscweb/luck/THistoryLuck/cqsscquerynumslaw?count=30";

    //四定
    String FOURTH=HOST+"/cqsscweb/luck/THistoryLuck/cqsscqueryhotcoldhistory";

    //四定(路线)
    String FOURTH_INFO ="https://www.01iv.com/cqsscweb/luck/THistoryLuck/cqsscquerynumslaw?count=30";

    //遗漏率
    String MISS_COUNT = HOST+"/cqsscweb/luck/THistoryLuck/cqsscqueryhistoryyilou?date=2018-05-22";




}
