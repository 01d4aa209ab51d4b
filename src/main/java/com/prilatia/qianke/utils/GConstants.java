/*
 * Holds the server base address, request path constants and settings keys. URL is read from the
 * qianke.url system property once, when the class is first loaded; without that property it falls
 * back to the default. URL is not final, so code can reassign it later, and any read after that
 * sees the new value.
 */
package com.prilatia.qianke.utils;

/**
 * The server's address, its paths and the keys the app stores. URL is a setting: the system
 * property qianke.url, else this machine's loopback address.
 */
public class GConstants {
    /**
     * The default value ends with "/", and every path below starts with "app/" and has no leading
     * slash. A value supplied through qianke.url should also end with "/" if paths are appended to
     * it.
     */
    public static String URL = System.getProperty("qianke.url", "http://127.0.0.1:8080/");

    /** Page size of every paged list. */
    public static final int NUMBER = 10;

    /** SharedPreferences key of the language: "0" Chinese, "1" English. */
    public static final String SYSTEMLANGUAGE = "systemlanguage";

    /**
     * The request paths are listed alphabetically by constant name. Each value is the constant's
     * name in lower case with "app/" in front, so a new path can be checked against that pattern.
     */
    public static final String ALIAPPGETORDERINFO = "app/aliappgetorderinfo";
    public static final String AUTHSENDEMAIL = "app/authsendemail";
    public static final String AUTHTHIRDUSERREG = "app/auththirduserreg";
    public static final String AUTHUSEREMAILREGAPP = "app/authuseremailregapp";
    public static final String AUTOCREATEUSER = "app/autocreateuser";
    public static final String BUSDICTIONARY = "app/busdictionary";
    public static final String COURSEDETAIL = "app/coursedetail";
    public static final String COURSEHOTSEARCH = "app/coursehotsearch";
    public static final String COURSELIST = "app/courselist";
    public static final String COURSERESOURCESADDUPDATENEW = "app/courseresourcesaddupdatenew";
    public static final String COURSERESOURCESADDVIDEO = "app/courseresourcesaddvideo";
    public static final String COURSERESOURCESDEL = "app/courseresourcesdel";
    public static final String COURSERESOURCESDETAIL = "app/courseresourcesdetail";
    public static final String COURSERESOURCESLIST = "app/courseresourceslist";
    public static final String COURSESIGNUP = "app/coursesignup";
    public static final String COURSETYPE = "app/coursetype";
    public static final String COURSETYPEFORUSER = "app/coursetypeforuser";
    public static final String COURWATCHDETAILSNEW = "app/courwatchdetailsnew";
    public static final String CUSTORGADD = "app/custorgadd";
    public static final String CUSTORGLIST = "app/custorglist";
    public static final String CUSTPUBCOURSENEW = "app/custpubcoursenew";
    /**
     * Unlike the other paths, which take form or query data, this one names an upload endpoint.
     */
    public static final String FILEUPLOAD = "app/fileupload";
    public static final String FIRSTMY = "app/firstmy";
    public static final String GETFIRSTBINNER = "app/getfirstbinner";
    public static final String GETFIRSTVIDEO = "app/getfirstvideo";
    public static final String GETPWD = "app/getpwd";
    public static final String GETRONGRUNTOKEN = "app/getrongruntoken";
    public static final String GETSESSIONTOKEN = "app/getsessiontoken";
    public static final String INDEXCOURSEOTHERLIST = "app/indexcourseotherlist";
    public static final String INDEXCOURSESEARCH = "app/indexcoursesearch";
    public static final String INDEXPAGEAPPNEW = "app/indexpageappnew";
    public static final String INDEXPAGEFIND = "app/indexpagefind";
    public static final String INDEXRECOMMENDORG = "app/indexrecommendorg";
    public static final String INDEXSTARTAD = "app/indexstartad";
    public static final String INTCOURSEASSESSADD = "app/intcourseassessadd";
    public static final String INTCOURSEASSESSLIST = "app/intcourseassesslist";
    public static final String INTCOURSEDETAIL = "app/intcoursedetail";
    public static final String INTCOURSELIST = "app/intcourselist";
    public static final String INTCOURSERESOURCESADDUPDATE = "app/intcourseresourcesaddupdate";
    public static final String INTCOURSERESOURCESLIST = "app/intcourseresourceslist";
    public static final String LIVERESOURCESADDUPDATE = "app/liveresourcesaddupdate";
    public static final String LIVERESOURCESLIST = "app/liveresourceslist";
    public static final String LIVEVIDEOCOURSEASSESSADD = "app/livevideocourseassessadd";
    public static final String LIVEVIDEOCOURSEASSESSLIST = "app/livevideocourseassesslist";
    public static final String LIVEVIDEODETAIL = "app/livevideodetail";
    public static final String LIVEVIDEOLIST = "app/livevideolist";
    public static final String LOGIN = "app/login";
    public static final String MAINPAGETYPESECORD = "app/mainpagetypesecord";
    public static final String MYCHANGEMOBILE = "app/mychangemobile";
    public static final String MYCHANGEPASSWORD = "app/mychangepassword";
    public static final String MYCOLLECTIONLIST = "app/mycollectionlist";
    public static final String MYINTCOURSEDEL = "app/myintcoursedel";
    public static final String MYINTCOURSEDETAIL = "app/myintcoursedetail";
    public static final String MYINTCOURSEOPENORCLOSE = "app/myintcourseopenorclose";
    public static final String MYLIVEDEL = "app/mylivedel";
    public static final String MYLIVEDETAIL = "app/mylivedetail";
    public static final String MYMESSAGELIST = "app/mymessagelist";
    public static final String MYNOTICELIST = "app/mynoticelist";
    public static final String MYOPINIONNEW = "app/myopinionnew";
    public static final String MYORDERCANCLE = "app/myordercancle";
    public static final String MYORDERLIST = "app/myorderlist";
    public static final String MYSIGNUPCANCLE = "app/mysignupcancle";
    public static final String MYSIGNUPDELETE = "app/mysignupdelete";
    public static final String MYSIGNUPLIST = "app/mysignuplist";
    public static final String MYSTUDYCOURSE = "app/mystudycourse";
    public static final String MYSTUDYTEFL = "app/mystudytefl";
    public static final String MYTEACHERMAIN = "app/myteachermain";
    public static final String MYUSERNAMEUPDATE = "app/myusernameupdate";
    public static final String NEWABOUTUS = "app/newaboutus";
    public static final String ORDERCREATE = "app/ordercreate";
    public static final String ORDERDETAIL = "app/orderdetail";
    public static final String ORDERNEWPAYDETAILS = "app/ordernewpaydetails";
    public static final String ORDERVIDEOCOLLECTION = "app/ordervideocollection";
    public static final String PHONECODE = "app/phonecode";
    public static final String PRODUCERCOURSECATALOG = "app/producercoursecatalog";
    public static final String PRODUCERCOURSETRADE = "app/producercoursetrade";
    public static final String REGISTERED = "app/registered";
    public static final String SUBJECTDETAIL = "app/subjectdetail";
    public static final String SUBJECTLIST = "app/subjectlist";
    public static final String TEACHERBANKADD = "app/teacherbankadd";
    public static final String TEACHERBANKDEL = "app/teacherbankdel";
    public static final String TEACHERBANKLIST = "app/teacherbanklist";
    public static final String TEACHERCLASS = "app/teacherclass";
    public static final String TEACHERCOURSEDETAIL = "app/teachercoursedetail";
    public static final String TEACHERIDCARD = "app/teacheridcard";
    public static final String TEACHERPUBCOURSENEW = "app/teacherpubcoursenew";
    public static final String TEACHERPUBCOURSEPAGE = "app/teacherpubcoursepage";
    public static final String TEACHERPUBCOURSEPAGERECOMMEND = "app/teacherpubcoursepagerecommend";
    public static final String TEACHERPUBCOURSERECOMMEND = "app/teacherpubcourserecommend";
    public static final String USERAUTH = "app/userauth";
    public static final String USERCAREERPLANSIGNUP = "app/usercareerplansignup";
    public static final String USEREMAILRESETPWD = "app/useremailresetpwd";
    public static final String USERINFOGET = "app/userinfoget";
    public static final String VIDEORESOURCESADDUPDATE = "app/videoresourcesaddupdate";
    public static final String VIDEORESOURCESDEL = "app/videoresourcesdel";
    public static final String VIDEORESOURCESLIST = "app/videoresourceslist";
    public static final String WORLDSENDSMS = "app/worldsendsms";
    public static final String WXAPPGETORDERINFO = "app/wxappgetorderinfo";
    public static final String WXPCGETORDERINFO = "app/wxpcgetorderinfo";
    /**
     * Together with the three lines above, this path and ALIAPPGETORDERINFO cover the
     * order-payment requests for the two payment services.
     */
    public static final String WXPCPAYRESULT = "app/wxpcpayresult";
}
