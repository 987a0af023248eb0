/*
 * Keeps app settings in SharedPreferences through static methods, each of which opens its file
 * again from MyApplication and writes with commit. Topic, student and master lists live in a file
 * named "message" plus the current UserSession user id, as comma lists that each add extends with
 * a comma and the id, such as ",3,8". The count, get and remove methods read the same keys, so a
 * different user id reaches a different set of lists. The intro flag is also kept per user, while
 * the version code, the opened flag and the login info, stored as Gson JSON in the "oldmaster"
 * file, are shared by all users.
 */
package com.velmetia.oldmaster.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velmetia.oldmaster.app.MyApplication;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse.LoginInfo;
import com.velmetia.oldmaster.utils.UserSession;

import java.util.regex.Pattern;

public class AppPrefs {
    /** Matches one whole id of a comma list: the id followed by a comma or the end. */
    private static String item(String id) {
        // Pattern.quote makes an id with regex characters, such as a dot, match only itself. The
        // lookahead stops a prefix match, so removing 3 from ",3,31" gives ",31" and leaves 31 in
        // place.
        return Pattern.quote(id) + "(?=,|$)";
    }

    /**
     * 移除已添加的主题
     *
     * @param topicid
     * @return 是否找到该主题
     */
    public static boolean removeTopic(int topicid) {
        // Strips every whole ",id" item, or a bare id leading the list when no comma form is
        // present; for example ",3,8,31" minus 3 gives ",8,31". The value is written back even when
        // nothing matched, and the result tells whether anything did.
        boolean find = false;
        // The file name is built on each call, so the list follows whatever user id UserSession
        // gives at that moment.
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currenttopicstr = message.getString("topicstr", "");
        // find() searches the whole string, so ",8,3" minus 3 also matches, and replaceAll then
        // removes repeats as well, turning ",3,3" into "".
        if (Pattern.compile("," + item("" + topicid)).matcher(currenttopicstr).find()) {
            find = true;
            currenttopicstr = currenttopicstr.replaceAll("," + item("" + topicid), "");
        } else if (currenttopicstr.matches(item("" + topicid) + ".*")) {
            find = true;
            // For "3,8" this gives ",8", and a lone "3" gives "".
            currenttopicstr = currenttopicstr.replaceFirst(item("" + topicid), "");
        }
        editor.putString("topicstr", currenttopicstr);
        // commit writes on the calling thread before the result is returned.
        editor.commit();
        return find;
    }

    public static void addTopic(int topicid) {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currenttopicstr = message.getString("topicstr", "");
        // There is no duplicate check: adding 5 twice to "" gives ",5,5", and removeTopic(5) then
        // strips both items.
        currenttopicstr = currenttopicstr + "," + topicid;
        editor.putString("topicstr", currenttopicstr);
        editor.commit();
    }

    public static String getTopics() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        // Returns the raw list with its leading comma, such as ",3,8", or "" when nothing is
        // stored.
        return message.getString("topicstr", "");
    }

    public static boolean isIntroShown() {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("appUseIntro" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        // Reads true until setIntroShown(false) has been called under the current user id.
        return prefs.getBoolean("isShow", true);
    }

    public static void setIntroShown(boolean value) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("appUseIntro" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The flag is written under the current user id, so each user gets a separate intro flag.
        editor.putBoolean("isShow", value);
        editor.commit();
    }

    public static void saveVersionCode(int versionCode) {
        // One file shared by all users, unlike the message and intro files.
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("version", MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("versionCode", versionCode);
        editor.commit();
    }

    public static int getVersionCode() {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("version", MyApplication.getInstance().MODE_PRIVATE);
        // Returns 0 when no code has been saved.
        return prefs.getInt("versionCode", 0);
    }

    public static void clearUserInfo() {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("oldmaster", MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // clear() removes every key in the "oldmaster" file, user_info included, so getLoginInfo
        // then returns null.
        editor.clear();
        editor.commit();
    }

    public static void saveLoginInfo(LoginInfo info) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("oldmaster", MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A null info is stored as "", which getLoginInfo maps back to null; otherwise a new Gson
        // serializes the whole object.
        String jsonStr = info == null ? "" : new Gson().toJson(info);
        editor.putString("user_info", jsonStr);
        editor.commit();
    }

    public static LoginInfo getLoginInfo() {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("oldmaster", MyApplication.getInstance().MODE_PRIVATE);
        String myinfostr = prefs.getString("user_info", "");
        if (!"".equals(myinfostr)) {
            // Any non-empty value goes to Gson as LoginInfo JSON.
            return new Gson().fromJson(myinfostr, LoginInfo.class);
        } else {
            return null;
        }
    }

    public static void addStudent1(String userid) {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentstudentstr = message.getString("student_1", "");
        // Appends the same way addTopic does, with the id as given: "" plus "a" gives ",a", and a
        // null id becomes ",null" through string concatenation.
        currentstudentstr = currentstudentstr + "," + userid;
        editor.putString("student_1", currentstudentstr);
        editor.commit();
    }

    public static void addStudent2(String userid) {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentstudentstr = message.getString("student_2", "");
        // Same append as addStudent1, on key student_2.
        currentstudentstr = currentstudentstr + "," + userid;
        editor.putString("student_2", currentstudentstr);
        editor.commit();
    }

    public static void addStudent3(String userid) {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentstudentstr = message.getString("student_3", "");
        // Same append as addStudent1, on key student_3.
        currentstudentstr = currentstudentstr + "," + userid;
        editor.putString("student_3", currentstudentstr);
        editor.commit();
    }

    public static void setHasOpen(boolean hasOpen) {
        // The opened flag sits in its own file, which is shared by all users.
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("hasOpen", MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        editor.putBoolean("hasOpen", hasOpen);
        editor.commit();
    }

    public static boolean isHasOpened() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("hasOpen", MyApplication.getInstance().MODE_PRIVATE);
        // Reads false until setHasOpen(true) has been called.
        return message.getBoolean("hasOpen", false);
    }

    /***************
     * 学员1
     ***************************/
    public static int countStudent1() {
        // Returns 0 when the key is missing or empty, as after removing the last id (",a" minus a
        // gives ""). Otherwise it returns the number of ids, the leading comma aside.
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        String currentstudentstr = message.getString("student_1", "");
        if (!TextUtils.isEmpty(currentstudentstr)) {
            // Drops one leading comma, then splits: ",a,b" becomes "a,b" and counts 2. A list
            // holding only an added empty id, ",", becomes "" and counts 1, because splitting ""
            // gives one empty element.
            return currentstudentstr.replaceFirst("^,", "").split(",").length;
        } else {
            return 0;
        }
    }

    public static String getStudent1() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        // Returns the raw list, leading comma included, or "" when it is empty.
        return message.getString("student_1", "");
    }

    public static boolean removeStudent1(String userid) {
        boolean find = false;
        // Uses the same removal rule as removeTopic: every whole ",id" item goes first, otherwise a
        // leading bare id. The result tells whether anything matched.
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentstudentstr = message.getString("student_1", "");
        if (Pattern.compile("," + item(userid)).matcher(currentstudentstr).find()) {
            find = true;
            // With ",a,ab" and id a, only ",a" is followed by a comma or the end, so the result is
            // ",ab".
            currentstudentstr = currentstudentstr.replaceAll("," + item(userid), "");
        } else if (currentstudentstr.matches(item(userid) + ".*")) {
            find = true;
            // For "a,b" this gives ",b".
            currentstudentstr = currentstudentstr.replaceFirst(item(userid), "");
        }
        // The value is written back even when find stays false.
        editor.putString("student_1", currentstudentstr);
        editor.commit();
        return find;
    }

    /**********
     * 学员2
     **********************/
    public static String getStudent2() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        // Key student_2 in the same per-user file, in the same format as student_1.
        return message.getString("student_2", "");
    }

    public static int countStudent2() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        String currentstudentstr = message.getString("student_2", "");
        if (!TextUtils.isEmpty(currentstudentstr)) {
            // Same counting as countStudent1: ",x,y" counts 2 and "" counts 0.
            return currentstudentstr.replaceFirst("^,", "").split(",").length;
        } else {
            return 0;
        }
    }

    public static boolean removeStudent2(String userid) {
        boolean find = false;
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentstudentstr = message.getString("student_2", "");
        // Same two-step removal as removeStudent1, on key student_2.
        if (Pattern.compile("," + item(userid)).matcher(currentstudentstr).find()) {
            find = true;
            currentstudentstr = currentstudentstr.replaceAll("," + item(userid), "");
        } else if (currentstudentstr.matches(item(userid) + ".*")) {
            find = true;
            currentstudentstr = currentstudentstr.replaceFirst(item(userid), "");
        }
        editor.putString("student_2", currentstudentstr);
        editor.commit();
        // True only when a ",id" item or a leading bare id matched.
        return find;
    }

    /**********
     * 学员3
     **********************/
    public static int countStudent3() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        String currentstudentstr = message.getString("student_3", "");
        if (!TextUtils.isEmpty(currentstudentstr)) {
            // Counts student_3 ids the same way; a missing or empty list gives 0.
            return currentstudentstr.replaceFirst("^,", "").split(",").length;
        } else {
            return 0;
        }
    }

    public static String getStudent3() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        return message.getString("student_3", "");
    }

    public static boolean removeStudent3(String userid) {
        boolean find = false;
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentstudentstr = message.getString("student_3", "");
        // Same removal rule on student_3: ",7,77" minus 7 gives ",77".
        if (Pattern.compile("," + item(userid)).matcher(currentstudentstr).find()) {
            find = true;
            currentstudentstr = currentstudentstr.replaceAll("," + item(userid), "");
        } else if (currentstudentstr.matches(item(userid) + ".*")) {
            find = true;
            currentstudentstr = currentstudentstr.replaceFirst(item(userid), "");
        }
        editor.putString("student_3", currentstudentstr);
        editor.commit();
        return find;
    }

    /*************
     * 老师1
     **********************/
    public static void addMaster1(String userid) {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentmasterstr = message.getString("master_1", "");
        // The master lists use keys master_1 to master_3 in the same per-user file, with the same
        // ",id" append.
        currentmasterstr = currentmasterstr + "," + userid;
        editor.putString("master_1", currentmasterstr);
        editor.commit();
    }

    public static int countMaster1() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        String currentmasterstr = message.getString("master_1", "");
        if (!TextUtils.isEmpty(currentmasterstr)) {
            // Same count rule as the student lists: ",m,n" counts 2.
            return currentmasterstr.replaceFirst("^,", "").split(",").length;
        } else {
            return 0;
        }
    }

    public static String getMaster1() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        // Returns the raw master_1 list or "".
        return message.getString("master_1", "");
    }

    public static boolean removeMaster1(String userid) {
        boolean find = false;
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentmasterstr = message.getString("master_1", "");
        if (Pattern.compile("," + item(userid)).matcher(currentmasterstr).find()) {
            find = true;
            // Same removal as the student lists; every whole ",id" item goes at once.
            currentmasterstr = currentmasterstr.replaceAll("," + item(userid), "");
        } else if (currentmasterstr.matches(item(userid) + ".*")) {
            find = true;
            // A list that starts with the bare id, such as "7,9", becomes ",9".
            currentmasterstr = currentmasterstr.replaceFirst(item(userid), "");
        }
        editor.putString("master_1", currentmasterstr);
        editor.commit();
        return find;
    }

    /***
     * 老师2
     *********************/
    public static void addMaster2(String userid) {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentmasterstr = message.getString("master_2", "");
        // Same append on master_2: ",4" plus 9 gives ",4,9".
        currentmasterstr = currentmasterstr + "," + userid;
        editor.putString("master_2", currentmasterstr);
        editor.commit();
    }

    public static int countMaster2() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        String currentmasterstr = message.getString("master_2", "");
        if (!TextUtils.isEmpty(currentmasterstr)) {
            // Counts master_2 the same way; a missing or empty list gives 0.
            return currentmasterstr.replaceFirst("^,", "").split(",").length;
        } else {
            return 0;
        }
    }

    public static String getMaster2() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        return message.getString("master_2", "");
    }

    public static boolean removeMaster2(String userid) {
        boolean find = false;
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentmasterstr = message.getString("master_2", "");
        if (Pattern.compile("," + item(userid)).matcher(currentmasterstr).find()) {
            find = true;
            // Same removal rule on master_2, written back whether or not it matched.
            currentmasterstr = currentmasterstr.replaceAll("," + item(userid), "");
        } else if (currentmasterstr.matches(item(userid) + ".*")) {
            find = true;
            currentmasterstr = currentmasterstr.replaceFirst(item(userid), "");
        }
        editor.putString("master_2", currentmasterstr);
        editor.commit();
        return find;
    }

    /**********
     * 老师3
     ****************************/
    public static void addMaster3(String userid) {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentmasterstr = message.getString("master_3", "");
        // Same append on master_3.
        currentmasterstr = currentmasterstr + "," + userid;
        editor.putString("master_3", currentmasterstr);
        editor.commit();
    }

    public static int countMaster3() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        String currentmasterstr = message.getString("master_3", "");
        if (!TextUtils.isEmpty(currentmasterstr)) {
            // Counts master_3 the same way as the other lists.
            return currentmasterstr.replaceFirst("^,", "").split(",").length;
        } else {
            return 0;
        }
    }

    public static String getMaster3() {
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        return message.getString("master_3", "");
    }

    public static boolean removeMaster3(String userid) {
        boolean find = false;
        SharedPreferences message = MyApplication.getInstance().getSharedPreferences("message" + UserSession.getUserId(), MyApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = message.edit();
        String currentmasterstr = message.getString("master_3", "");
        if (Pattern.compile("," + item(userid)).matcher(currentmasterstr).find()) {
            find = true;
            // Same removal rule on master_3; the result tells whether an item matched.
            currentmasterstr = currentmasterstr.replaceAll("," + item(userid), "");
        } else if (currentmasterstr.matches(item(userid) + ".*")) {
            find = true;
            currentmasterstr = currentmasterstr.replaceFirst(item(userid), "");
        }
        editor.putString("master_3", currentmasterstr);
        editor.commit();
        return find;
    }

    public static int countMasters() {
        // Reads master_1 to master_3 separately under the current user id and adds the counts; for
        // counts 2, 0 and 1 it returns 3.
        return countMaster1() + countMaster2() + countMaster3();
    }

    public static int countStudents() {
        // Same sum over student_1 to student_3; each empty list adds 0.
        return countStudent1() + countStudent2() + countStudent3();
    }

}
