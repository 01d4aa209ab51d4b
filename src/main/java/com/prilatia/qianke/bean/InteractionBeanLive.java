/*
 * Holds one flat record: name and contact fields (id, first_name, last_name, email, dept, pic_url,
 * timezone, created_at), numeric settings (type, status, verified, the capacities,
 * auto_delete_cmr_days, pmi), a long run of boolean enable_ and disable_ flags, and two strings
 * named zpk and token. There is no nesting and no logic: each setter assigns one field and each
 * getter returns it, so the object is only as complete as the setters called on it. Field names
 * keep their snake_case form, and the accessors are grouped as get, is, then set, alphabetical
 * within each group rather than in field order.
 */
package com.prilatia.qianke.bean;

/**
 * A new instance has every String null, every int and the long 0, and every boolean false, so
 * unset values and explicit zero or false values look the same to readers.
 */
public class InteractionBeanLive {

    private String id;
    private String first_name;
    private String last_name;
    private String email;
    /**
     * type is a bare int; the class defines no named constants for it and accepts any int.
     */
    private int type;
    /**
     * Declared long rather than int, so values above 2,147,483,647 fit; for example 9,876,543,210
     * is stored exactly here but would overflow an int.
     */
    private long pmi;
    /**
     * timezone and created_at are kept as text; no parsing or time-zone conversion happens here.
     */
    private String timezone;
    /**
     * verified is an int, not a boolean, so it can carry more than two values; nothing here limits
     * its range.
     */
    private int verified;
    private String created_at;
    private String dept;
    private String pic_url;
    /**
     * status is an int with no constants or range check; 0 is both the default and a value that
     * can be stored on purpose.
     */
    private int status;
    private String zpk;
    /**
     * The capacity fields are independent ints, with no check that large_capacity exceeds
     * meeting_capacity or that any of them is non-negative.
     */
    private int meeting_capacity;
    /**
     * Each enable_ flag sits beside its related number but is not linked to it: enable_large true
     * with large_capacity 0 is stored as is.
     */
    private boolean enable_large;
    private int large_capacity;
    /**
     * enable_webinar and webinar_capacity follow the same unlinked pattern, so either can be set
     * without the other.
     */
    private boolean enable_webinar;
    private int webinar_capacity;
    private boolean disable_chat;
    private boolean disable_private_chat;
    /**
     * disable_ and enable_ flags are stored side by side with no rule between them; for instance
     * disable_recording and enable_auto_recording can both be true.
     */
    private boolean disable_recording;
    private boolean disable_feedback;
    private boolean disable_cancel_meeting_notification;
    private boolean disable_jbh_reminder;
    /**
     * From here to enable_use_pmi each flag is its own field with its own is/set pair, and no flag
     * reads or changes another.
     */
    private boolean enable_annotation;
    private boolean enable_remote_support;
    private boolean enable_file_transfer;
    private boolean enable_attention_tracking;
    private boolean enable_breakout_room;
    private boolean enable_closed_caption;
    private boolean enable_auto_recording;
    private boolean enable_cloud_auto_recording;
    private boolean enable_enter_exit_chime;
    private boolean disable_group_hd;
    private boolean enable_co_host;
    private boolean enable_e2e_encryption;
    private boolean enable_silent_mode;
    private boolean enable_polling;
    private boolean enable_far_end_camera_control;
    private boolean enable_auto_saving_chats;
    private boolean enable_phone_participants_password;
    private boolean enable_virtual_background;
    private boolean enable_waiting_room;
    private boolean enable_share_dual_camera;
    /**
     * enable_auto_delete_cmr and auto_delete_cmr_days are stored separately; a days value of 30 is
     * kept while the flag is false, and the flag can be true with days left at 0.
     */
    private boolean enable_auto_delete_cmr;
    private int auto_delete_cmr_days;
    private boolean enable_cmr;
    /**
     * enable_use_pmi neither reads nor affects pmi; setting it true leaves pmi at whatever it
     * already held, 0 if never set.
     */
    private boolean enable_use_pmi;
    /**
     * token is a plain String with no special handling; getToken() returns it unchanged, like
     * every other field.
     */
    private String token;

    /**
     * Getters start here, ordered by name rather than by declaration: first the non-boolean get
     * methods, then the is-prefixed boolean ones.
     */
    public int getAuto_delete_cmr_days() {
        return auto_delete_cmr_days;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDept() {
        return dept;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getId() {
        return id;
    }

    public int getLarge_capacity() {
        return large_capacity;
    }

    public String getLast_name() {
        return last_name;
    }

    public int getMeeting_capacity() {
        return meeting_capacity;
    }

    public String getPic_url() {
        return pic_url;
    }

    /**
     * Returns the full long; narrowing it with an (int) cast would wrap large values, so
     * 4,294,967,297 would become 1.
     */
    public long getPmi() {
        return pmi;
    }

    public int getStatus() {
        return status;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getVerified() {
        return verified;
    }

    public int getWebinar_capacity() {
        return webinar_capacity;
    }

    public String getZpk() {
        return zpk;
    }

    /**
     * Boolean accessors use the is prefix followed by the field name unchanged, as in
     * isDisable_chat() for disable_chat, and return false until set.
     */
    public boolean isDisable_cancel_meeting_notification() {
        return disable_cancel_meeting_notification;
    }

    public boolean isDisable_chat() {
        return disable_chat;
    }

    public boolean isDisable_feedback() {
        return disable_feedback;
    }

    public boolean isDisable_group_hd() {
        return disable_group_hd;
    }

    public boolean isDisable_jbh_reminder() {
        return disable_jbh_reminder;
    }

    public boolean isDisable_private_chat() {
        return disable_private_chat;
    }

    public boolean isDisable_recording() {
        return disable_recording;
    }

    public boolean isEnable_annotation() {
        return enable_annotation;
    }

    public boolean isEnable_attention_tracking() {
        return enable_attention_tracking;
    }

    public boolean isEnable_auto_delete_cmr() {
        return enable_auto_delete_cmr;
    }

    public boolean isEnable_auto_recording() {
        return enable_auto_recording;
    }

    public boolean isEnable_auto_saving_chats() {
        return enable_auto_saving_chats;
    }

    public boolean isEnable_breakout_room() {
        return enable_breakout_room;
    }

    public boolean isEnable_closed_caption() {
        return enable_closed_caption;
    }

    public boolean isEnable_cloud_auto_recording() {
        return enable_cloud_auto_recording;
    }

    public boolean isEnable_cmr() {
        return enable_cmr;
    }

    public boolean isEnable_co_host() {
        return enable_co_host;
    }

    public boolean isEnable_e2e_encryption() {
        return enable_e2e_encryption;
    }

    public boolean isEnable_enter_exit_chime() {
        return enable_enter_exit_chime;
    }

    public boolean isEnable_far_end_camera_control() {
        return enable_far_end_camera_control;
    }

    public boolean isEnable_file_transfer() {
        return enable_file_transfer;
    }

    public boolean isEnable_large() {
        return enable_large;
    }

    public boolean isEnable_phone_participants_password() {
        return enable_phone_participants_password;
    }

    public boolean isEnable_polling() {
        return enable_polling;
    }

    public boolean isEnable_remote_support() {
        return enable_remote_support;
    }

    public boolean isEnable_share_dual_camera() {
        return enable_share_dual_camera;
    }

    public boolean isEnable_silent_mode() {
        return enable_silent_mode;
    }

    public boolean isEnable_use_pmi() {
        return enable_use_pmi;
    }

    public boolean isEnable_virtual_background() {
        return enable_virtual_background;
    }

    public boolean isEnable_waiting_room() {
        return enable_waiting_room;
    }

    public boolean isEnable_webinar() {
        return enable_webinar;
    }

    /**
     * Setters begin here, also alphabetical; none checks its input, so a negative day count such
     * as -5 is stored and later returned as -5.
     */
    public void setAuto_delete_cmr_days(int auto_delete_cmr_days) {
        this.auto_delete_cmr_days = auto_delete_cmr_days;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setDisable_cancel_meeting_notification(boolean disable_cancel_meeting_notification) {
        this.disable_cancel_meeting_notification = disable_cancel_meeting_notification;
    }

    public void setDisable_chat(boolean disable_chat) {
        this.disable_chat = disable_chat;
    }

    public void setDisable_feedback(boolean disable_feedback) {
        this.disable_feedback = disable_feedback;
    }

    public void setDisable_group_hd(boolean disable_group_hd) {
        this.disable_group_hd = disable_group_hd;
    }

    public void setDisable_jbh_reminder(boolean disable_jbh_reminder) {
        this.disable_jbh_reminder = disable_jbh_reminder;
    }

    public void setDisable_private_chat(boolean disable_private_chat) {
        this.disable_private_chat = disable_private_chat;
    }

    public void setDisable_recording(boolean disable_recording) {
        this.disable_recording = disable_recording;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnable_annotation(boolean enable_annotation) {
        this.enable_annotation = enable_annotation;
    }

    public void setEnable_attention_tracking(boolean enable_attention_tracking) {
        this.enable_attention_tracking = enable_attention_tracking;
    }

    public void setEnable_auto_delete_cmr(boolean enable_auto_delete_cmr) {
        this.enable_auto_delete_cmr = enable_auto_delete_cmr;
    }

    public void setEnable_auto_recording(boolean enable_auto_recording) {
        this.enable_auto_recording = enable_auto_recording;
    }

    public void setEnable_auto_saving_chats(boolean enable_auto_saving_chats) {
        this.enable_auto_saving_chats = enable_auto_saving_chats;
    }

    public void setEnable_breakout_room(boolean enable_breakout_room) {
        this.enable_breakout_room = enable_breakout_room;
    }

    public void setEnable_closed_caption(boolean enable_closed_caption) {
        this.enable_closed_caption = enable_closed_caption;
    }

    public void setEnable_cloud_auto_recording(boolean enable_cloud_auto_recording) {
        this.enable_cloud_auto_recording = enable_cloud_auto_recording;
    }

    public void setEnable_cmr(boolean enable_cmr) {
        this.enable_cmr = enable_cmr;
    }

    public void setEnable_co_host(boolean enable_co_host) {
        this.enable_co_host = enable_co_host;
    }

    public void setEnable_e2e_encryption(boolean enable_e2e_encryption) {
        this.enable_e2e_encryption = enable_e2e_encryption;
    }

    public void setEnable_enter_exit_chime(boolean enable_enter_exit_chime) {
        this.enable_enter_exit_chime = enable_enter_exit_chime;
    }

    public void setEnable_far_end_camera_control(boolean enable_far_end_camera_control) {
        this.enable_far_end_camera_control = enable_far_end_camera_control;
    }

    public void setEnable_file_transfer(boolean enable_file_transfer) {
        this.enable_file_transfer = enable_file_transfer;
    }

    public void setEnable_large(boolean enable_large) {
        this.enable_large = enable_large;
    }

    public void setEnable_phone_participants_password(boolean enable_phone_participants_password) {
        this.enable_phone_participants_password = enable_phone_participants_password;
    }

    public void setEnable_polling(boolean enable_polling) {
        this.enable_polling = enable_polling;
    }

    public void setEnable_remote_support(boolean enable_remote_support) {
        this.enable_remote_support = enable_remote_support;
    }

    public void setEnable_share_dual_camera(boolean enable_share_dual_camera) {
        this.enable_share_dual_camera = enable_share_dual_camera;
    }

    public void setEnable_silent_mode(boolean enable_silent_mode) {
        this.enable_silent_mode = enable_silent_mode;
    }

    public void setEnable_use_pmi(boolean enable_use_pmi) {
        this.enable_use_pmi = enable_use_pmi;
    }

    public void setEnable_virtual_background(boolean enable_virtual_background) {
        this.enable_virtual_background = enable_virtual_background;
    }

    public void setEnable_waiting_room(boolean enable_waiting_room) {
        this.enable_waiting_room = enable_waiting_room;
    }

    public void setEnable_webinar(boolean enable_webinar) {
        this.enable_webinar = enable_webinar;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLarge_capacity(int large_capacity) {
        this.large_capacity = large_capacity;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setMeeting_capacity(int meeting_capacity) {
        this.meeting_capacity = meeting_capacity;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Accepts any long, including 0 and negatives; 0 is also what an unset instance reports, so
     * the two cannot be told apart.
     */
    public void setPmi(long pmi) {
        this.pmi = pmi;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Replaces the stored token reference; passing null returns the field to the state of a new
     * instance.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stores the int as given; no mapping to true or false happens, so 2 is kept as 2 and returned
     * by getVerified().
     */
    public void setVerified(int verified) {
        this.verified = verified;
    }

    public void setWebinar_capacity(int webinar_capacity) {
        this.webinar_capacity = webinar_capacity;
    }

    /**
     * Last setter; like the rest it assigns the field directly and returns nothing, so calls
     * cannot be chained.
     */
    public void setZpk(String zpk) {
        this.zpk = zpk;
    }
}
