/*
 * Data holder for one activity record: an id and name, a start and end stored as seconds since the
 * Unix epoch, a type, country and status code, coin amounts, a list of paint strings, and a large
 * set of string fields for images and texts. Fields are read and written through plain getter and
 * setter pairs that do no checking, so values come back exactly as they were set. The only derived
 * values come from getFormatStart and getFormatEnd, which turn the start and end seconds into
 * yyyy/MM/dd text, or give null when the time is unset or cannot be formatted.
 */
package com.calvofen.colorpaint.data.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * There is no explicit constructor, so a new instance starts with its longs at 0 and its Strings
 * and list at null. getFormatStart and getFormatEnd treat that 0 start and end as unset.
 */
public class PbnActivity {

    /**
     * Kept as a raw long code. Nothing in this class maps it to a country, so 0 means only that it
     * was never set or was set to 0.
     */
    long country;
    /**
     * End time in seconds since the Unix epoch, since getFormatEnd multiplies it by 1000 to build
     * a millisecond Date. Values of 0 or below count as absent there.
     */
    long end;
    /**
     * Identifier kept as a String, null until set. The class does not override equals or hashCode,
     * so two instances with the same id are still different objects.
     */
    String id;
    String name;
    /**
     * Start time in the same seconds unit as end, read by getFormatStart. Nothing here checks that
     * start comes before end.
     */
    long start;
    /**
     * Numeric type code kept as a long with no validation or mapping in this class.
     */
    long type;
    /**
     * Coin amounts are plain longs with no range check, so zero or negative values are stored and
     * returned as given.
     */
    long ad_reward_coins;
    /**
     * Colour value kept as text. It is not parsed here, so any format a caller stores comes back
     * unchanged.
     */
    String btn_text_color;
    long custome_conins;
    long free_coins;
    /**
     * From here on, the string fields hold image and text values that are only stored and
     * returned. Each is null until its setter runs, and nothing here checks for empty strings.
     */
    String pbn_background_nine;
    String pbn_background_six;
    String pbn_banner;
    String pbn_bg_ad_popups;
    String pbn_bg_border;
    String pbn_bg_guide_popups;
    String pbn_bg_lottery;
    String pbn_bg_lottery_area_nine;
    String pbn_bg_lottery_area_six;
    String pbn_bg_wallpaper_popups;
    String pbn_icon_ad_popups_button;
    String pbn_icon_guide_popups_button;
    String pbn_img_buy_button;
    String pbn_img_buy_button_unable;
    String pbn_img_desc;
    String pbn_img_get_more;
    String pbn_img_get_more_unable;
    String pbn_img_lottery_mask;
    String pbn_img_lottery_popups_title;
    String pbn_img_start_button;
    String pbn_img_start_button_unable;
    String pbn_img_start_props;
    String pbn_img_start_props_unable;
    String pbn_img_time;
    String pbn_img_title;
    String pbn_img_unlock;
    String pbn_img_wallpaper_unlock_border;
    String pbn_layer_wallpaper_dynamic;
    String pbn_layer_wallpaper_popups;
    String pbn_layer_wallpaper_unlock;
    String pbn_lottery_mask_layer;
    String pbn_popups_close_icon;
    String pbn_puzzle_bg;
    String pbn_puzzle_bg_area;
    String pbn_puzzle_bg_guide_popups;
    String pbn_puzzle_bg_reward_popups;
    String pbn_puzzle_bg_shatter_popups_unlock;
    String pbn_puzzle_border_reward_popups;
    String pbn_puzzle_button_reward_popups;
    String pbn_puzzle_color_button;
    String pbn_puzzle_color_button_unable;

    /**
     * The mask fields come in left and right sets numbered 1 to 3, while the unlock fields number
     * left 1 to 3 and right 1 to 2. Each is reached through its own getter, as the class offers no
     * indexed access.
     */
    String pbn_puzzle_img_guide_popups;
    String pbn_puzzle_img_shatter_popups_unlock;
    String pbn_puzzle_mask_left_1;
    String pbn_puzzle_mask_left_2;
    String pbn_puzzle_mask_left_3;
    String pbn_puzzle_mask_right_1;
    String pbn_puzzle_mask_right_2;
    String pbn_puzzle_mask_right_3;
    String pbn_puzzle_popups_close_icon;
    String pbn_puzzle_unlock_left_1;
    String pbn_puzzle_unlock_left_2;
    String pbn_puzzle_unlock_left_3;
    String pbn_puzzle_unlock_right_1;
    String pbn_puzzle_unlock_right_2;

    /**
     * The list reference is kept as passed, without copying, so later changes a caller makes to
     * that list show through getPaintList. It is null until set.
     */
    List<String> paintList;

    /**
     * Status code as a long. Like type, its meaning is not encoded anywhere in this class.
     */
    long status;
    /**
     * Free-text description, separate from the pbn image fields, null until set.
     */
    String desc;

    String pbn_top_gather_props_icon;
    String pbn_top_props_icon;

    /**
     * These further image fields behave like the earlier group. Their accessors sit near the end
     * of the class rather than beside the others.
     */
    String pbn_puzzle_bg_area_wallpaper;
    String pbn_puzzle_img_border_overall;
    String pbn_puzzle_img_border_wallpaper;
    String pbn_puzzle_img_desc;
    String pbn_puzzle_img_title_date;

    String pbn_puzzle_top_bg;

    /**
     * Returns the raw country code, which is 0 on a fresh instance.
     */
    public long getCountry() {
        return country;
    }

    /**
     * Stores the code as given, with no lookup or range check.
     */
    public void setCountry(long country) {
        this.country = country;
    }

    /**
     * Returns the stored seconds value itself. Use getFormatEnd for the yyyy/MM/dd text.
     */
    public long getEnd() {
        return end;
    }

    /**
     * Sets the seconds value read by getFormatEnd. Passing 0 or a negative number makes that
     * method return null.
     */
    public void setEnd(long end) {
        this.end = end;
    }

    public String getId() {
        return id;
    }

    /**
     * Accepts null or empty ids without complaint.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns seconds, not milliseconds. Multiply by 1000 before passing it to Date, as
     * getFormatStart does.
     */
    public long getStart() {
        return start;
    }

    /**
     * Values above 0 make getFormatStart produce a date string, while 0 or less makes it return
     * null.
     */
    public void setStart(long start) {
        this.start = start;
    }

    public long getType() {
        return type;
    }

    /**
     * Any long is accepted, since no allowed set of type codes is checked here.
     */
    public void setType(long type) {
        this.type = type;
    }

    public long getAd_reward_coins() {
        return ad_reward_coins;
    }

    /**
     * Stored as given, so a negative amount is kept and returned unchanged.
     */
    public void setAd_reward_coins(long ad_reward_coins) {
        this.ad_reward_coins = ad_reward_coins;
    }

    public String getBtn_text_color() {
        return btn_text_color;
    }

    /**
     * The text is not checked as a colour here, so a malformed value only fails where it is later
     * parsed.
     */
    public void setBtn_text_color(String btn_text_color) {
        this.btn_text_color = btn_text_color;
    }

    public long getCustome_conins() {
        return custome_conins;
    }

    public void setCustome_conins(long custome_conins) {
        this.custome_conins = custome_conins;
    }

    public long getFree_coins() {
        return free_coins;
    }

    public void setFree_coins(long free_coins) {
        this.free_coins = free_coins;
    }

    public String getPbn_background_nine() {
        return pbn_background_nine;
    }

    public void setPbn_background_nine(String pbn_background_nine) {
        this.pbn_background_nine = pbn_background_nine;
    }

    public String getPbn_background_six() {
        return pbn_background_six;
    }

    public void setPbn_background_six(String pbn_background_six) {
        this.pbn_background_six = pbn_background_six;
    }

    public String getPbn_banner() {
        return pbn_banner;
    }

    public void setPbn_banner(String pbn_banner) {
        this.pbn_banner = pbn_banner;
    }

    public String getPbn_bg_ad_popups() {
        return pbn_bg_ad_popups;
    }

    public void setPbn_bg_ad_popups(String pbn_bg_ad_popups) {
        this.pbn_bg_ad_popups = pbn_bg_ad_popups;
    }

    public String getPbn_bg_border() {
        return pbn_bg_border;
    }

    public void setPbn_bg_border(String pbn_bg_border) {
        this.pbn_bg_border = pbn_bg_border;
    }

    public String getPbn_bg_guide_popups() {
        return pbn_bg_guide_popups;
    }

    public void setPbn_bg_guide_popups(String pbn_bg_guide_popups) {
        this.pbn_bg_guide_popups = pbn_bg_guide_popups;
    }

    public String getPbn_bg_lottery() {
        return pbn_bg_lottery;
    }

    public void setPbn_bg_lottery(String pbn_bg_lottery) {
        this.pbn_bg_lottery = pbn_bg_lottery;
    }

    public String getPbn_bg_lottery_area_nine() {
        return pbn_bg_lottery_area_nine;
    }

    public void setPbn_bg_lottery_area_nine(String pbn_bg_lottery_area_nine) {
        this.pbn_bg_lottery_area_nine = pbn_bg_lottery_area_nine;
    }

    public String getPbn_bg_lottery_area_six() {
        return pbn_bg_lottery_area_six;
    }

    public void setPbn_bg_lottery_area_six(String pbn_bg_lottery_area_six) {
        this.pbn_bg_lottery_area_six = pbn_bg_lottery_area_six;
    }

    public String getPbn_bg_wallpaper_popups() {
        return pbn_bg_wallpaper_popups;
    }

    public void setPbn_bg_wallpaper_popups(String pbn_bg_wallpaper_popups) {
        this.pbn_bg_wallpaper_popups = pbn_bg_wallpaper_popups;
    }

    public String getPbn_icon_ad_popups_button() {
        return pbn_icon_ad_popups_button;
    }

    public void setPbn_icon_ad_popups_button(String pbn_icon_ad_popups_button) {
        this.pbn_icon_ad_popups_button = pbn_icon_ad_popups_button;
    }

    public String getPbn_icon_guide_popups_button() {
        return pbn_icon_guide_popups_button;
    }

    public void setPbn_icon_guide_popups_button(String pbn_icon_guide_popups_button) {
        this.pbn_icon_guide_popups_button = pbn_icon_guide_popups_button;
    }

    public String getPbn_img_buy_button() {
        return pbn_img_buy_button;
    }

    public void setPbn_img_buy_button(String pbn_img_buy_button) {
        this.pbn_img_buy_button = pbn_img_buy_button;
    }

    public String getPbn_img_buy_button_unable() {
        return pbn_img_buy_button_unable;
    }

    public void setPbn_img_buy_button_unable(String pbn_img_buy_button_unable) {
        this.pbn_img_buy_button_unable = pbn_img_buy_button_unable;
    }

    public String getPbn_img_desc() {
        return pbn_img_desc;
    }

    public void setPbn_img_desc(String pbn_img_desc) {
        this.pbn_img_desc = pbn_img_desc;
    }

    public String getPbn_img_get_more() {
        return pbn_img_get_more;
    }

    public void setPbn_img_get_more(String pbn_img_get_more) {
        this.pbn_img_get_more = pbn_img_get_more;
    }

    public String getPbn_img_get_more_unable() {
        return pbn_img_get_more_unable;
    }

    public void setPbn_img_get_more_unable(String pbn_img_get_more_unable) {
        this.pbn_img_get_more_unable = pbn_img_get_more_unable;
    }

    public String getPbn_img_lottery_mask() {
        return pbn_img_lottery_mask;
    }

    public void setPbn_img_lottery_mask(String pbn_img_lottery_mask) {
        this.pbn_img_lottery_mask = pbn_img_lottery_mask;
    }

    public String getPbn_img_lottery_popups_title() {
        return pbn_img_lottery_popups_title;
    }

    public void setPbn_img_lottery_popups_title(String pbn_img_lottery_popups_title) {
        this.pbn_img_lottery_popups_title = pbn_img_lottery_popups_title;
    }

    public String getPbn_img_start_button() {
        return pbn_img_start_button;
    }

    public void setPbn_img_start_button(String pbn_img_start_button) {
        this.pbn_img_start_button = pbn_img_start_button;
    }

    public String getPbn_img_start_button_unable() {
        return pbn_img_start_button_unable;
    }

    public void setPbn_img_start_button_unable(String pbn_img_start_button_unable) {
        this.pbn_img_start_button_unable = pbn_img_start_button_unable;
    }

    public String getPbn_img_start_props() {
        return pbn_img_start_props;
    }

    public void setPbn_img_start_props(String pbn_img_start_props) {
        this.pbn_img_start_props = pbn_img_start_props;
    }

    public String getPbn_img_start_props_unable() {
        return pbn_img_start_props_unable;
    }

    public void setPbn_img_start_props_unable(String pbn_img_start_props_unable) {
        this.pbn_img_start_props_unable = pbn_img_start_props_unable;
    }

    public String getPbn_img_time() {
        return pbn_img_time;
    }

    public void setPbn_img_time(String pbn_img_time) {
        this.pbn_img_time = pbn_img_time;
    }

    public String getPbn_img_title() {
        return pbn_img_title;
    }

    public void setPbn_img_title(String pbn_img_title) {
        this.pbn_img_title = pbn_img_title;
    }

    public String getPbn_img_unlock() {
        return pbn_img_unlock;
    }

    public void setPbn_img_unlock(String pbn_img_unlock) {
        this.pbn_img_unlock = pbn_img_unlock;
    }

    public String getPbn_img_wallpaper_unlock_border() {
        return pbn_img_wallpaper_unlock_border;
    }

    public void setPbn_img_wallpaper_unlock_border(String pbn_img_wallpaper_unlock_border) {
        this.pbn_img_wallpaper_unlock_border = pbn_img_wallpaper_unlock_border;
    }

    public String getPbn_layer_wallpaper_dynamic() {
        return pbn_layer_wallpaper_dynamic;
    }

    public void setPbn_layer_wallpaper_dynamic(String pbn_layer_wallpaper_dynamic) {
        this.pbn_layer_wallpaper_dynamic = pbn_layer_wallpaper_dynamic;
    }

    public String getPbn_layer_wallpaper_popups() {
        return pbn_layer_wallpaper_popups;
    }

    public void setPbn_layer_wallpaper_popups(String pbn_layer_wallpaper_popups) {
        this.pbn_layer_wallpaper_popups = pbn_layer_wallpaper_popups;
    }

    public String getPbn_layer_wallpaper_unlock() {
        return pbn_layer_wallpaper_unlock;
    }

    public void setPbn_layer_wallpaper_unlock(String pbn_layer_wallpaper_unlock) {
        this.pbn_layer_wallpaper_unlock = pbn_layer_wallpaper_unlock;
    }

    public String getPbn_lottery_mask_layer() {
        return pbn_lottery_mask_layer;
    }

    public void setPbn_lottery_mask_layer(String pbn_lottery_mask_layer) {
        this.pbn_lottery_mask_layer = pbn_lottery_mask_layer;
    }

    public String getPbn_popups_close_icon() {
        return pbn_popups_close_icon;
    }

    public void setPbn_popups_close_icon(String pbn_popups_close_icon) {
        this.pbn_popups_close_icon = pbn_popups_close_icon;
    }

    public String getPbn_puzzle_bg() {
        return pbn_puzzle_bg;
    }

    public void setPbn_puzzle_bg(String pbn_puzzle_bg) {
        this.pbn_puzzle_bg = pbn_puzzle_bg;
    }

    public String getPbn_puzzle_bg_area() {
        return pbn_puzzle_bg_area;
    }

    public void setPbn_puzzle_bg_area(String pbn_puzzle_bg_area) {
        this.pbn_puzzle_bg_area = pbn_puzzle_bg_area;
    }

    public String getPbn_puzzle_bg_guide_popups() {
        return pbn_puzzle_bg_guide_popups;
    }

    public void setPbn_puzzle_bg_guide_popups(String pbn_puzzle_bg_guide_popups) {
        this.pbn_puzzle_bg_guide_popups = pbn_puzzle_bg_guide_popups;
    }

    public String getPbn_puzzle_bg_reward_popups() {
        return pbn_puzzle_bg_reward_popups;
    }

    public void setPbn_puzzle_bg_reward_popups(String pbn_puzzle_bg_reward_popups) {
        this.pbn_puzzle_bg_reward_popups = pbn_puzzle_bg_reward_popups;
    }

    public String getPbn_puzzle_bg_shatter_popups_unlock() {
        return pbn_puzzle_bg_shatter_popups_unlock;
    }

    public void setPbn_puzzle_bg_shatter_popups_unlock(String pbn_puzzle_bg_shatter_popups_unlock) {
        this.pbn_puzzle_bg_shatter_popups_unlock = pbn_puzzle_bg_shatter_popups_unlock;
    }

    public String getPbn_puzzle_border_reward_popups() {
        return pbn_puzzle_border_reward_popups;
    }

    public void setPbn_puzzle_border_reward_popups(String pbn_puzzle_border_reward_popups) {
        this.pbn_puzzle_border_reward_popups = pbn_puzzle_border_reward_popups;
    }

    public String getPbn_puzzle_button_reward_popups() {
        return pbn_puzzle_button_reward_popups;
    }

    public void setPbn_puzzle_button_reward_popups(String pbn_puzzle_button_reward_popups) {
        this.pbn_puzzle_button_reward_popups = pbn_puzzle_button_reward_popups;
    }

    public String getPbn_puzzle_color_button() {
        return pbn_puzzle_color_button;
    }

    public void setPbn_puzzle_color_button(String pbn_puzzle_color_button) {
        this.pbn_puzzle_color_button = pbn_puzzle_color_button;
    }

    public String getPbn_puzzle_color_button_unable() {
        return pbn_puzzle_color_button_unable;
    }

    public void setPbn_puzzle_color_button_unable(String pbn_puzzle_color_button_unable) {
        this.pbn_puzzle_color_button_unable = pbn_puzzle_color_button_unable;
    }

    public String getPbn_puzzle_img_guide_popups() {
        return pbn_puzzle_img_guide_popups;
    }

    public void setPbn_puzzle_img_guide_popups(String pbn_puzzle_img_guide_popups) {
        this.pbn_puzzle_img_guide_popups = pbn_puzzle_img_guide_popups;
    }

    public String getPbn_puzzle_img_shatter_popups_unlock() {
        return pbn_puzzle_img_shatter_popups_unlock;
    }

    public void setPbn_puzzle_img_shatter_popups_unlock(String pbn_puzzle_img_shatter_popups_unlock) {
        this.pbn_puzzle_img_shatter_popups_unlock = pbn_puzzle_img_shatter_popups_unlock;
    }

    public String getPbn_puzzle_mask_left_1() {
        return pbn_puzzle_mask_left_1;
    }

    public void setPbn_puzzle_mask_left_1(String pbn_puzzle_mask_left_1) {
        this.pbn_puzzle_mask_left_1 = pbn_puzzle_mask_left_1;
    }

    public String getPbn_puzzle_mask_left_2() {
        return pbn_puzzle_mask_left_2;
    }

    public void setPbn_puzzle_mask_left_2(String pbn_puzzle_mask_left_2) {
        this.pbn_puzzle_mask_left_2 = pbn_puzzle_mask_left_2;
    }

    public String getPbn_puzzle_mask_left_3() {
        return pbn_puzzle_mask_left_3;
    }

    public void setPbn_puzzle_mask_left_3(String pbn_puzzle_mask_left_3) {
        this.pbn_puzzle_mask_left_3 = pbn_puzzle_mask_left_3;
    }

    public String getPbn_puzzle_mask_right_1() {
        return pbn_puzzle_mask_right_1;
    }

    public void setPbn_puzzle_mask_right_1(String pbn_puzzle_mask_right_1) {
        this.pbn_puzzle_mask_right_1 = pbn_puzzle_mask_right_1;
    }

    public String getPbn_puzzle_mask_right_2() {
        return pbn_puzzle_mask_right_2;
    }

    public void setPbn_puzzle_mask_right_2(String pbn_puzzle_mask_right_2) {
        this.pbn_puzzle_mask_right_2 = pbn_puzzle_mask_right_2;
    }

    public String getPbn_puzzle_mask_right_3() {
        return pbn_puzzle_mask_right_3;
    }

    public void setPbn_puzzle_mask_right_3(String pbn_puzzle_mask_right_3) {
        this.pbn_puzzle_mask_right_3 = pbn_puzzle_mask_right_3;
    }

    public String getPbn_puzzle_popups_close_icon() {
        return pbn_puzzle_popups_close_icon;
    }

    public void setPbn_puzzle_popups_close_icon(String pbn_puzzle_popups_close_icon) {
        this.pbn_puzzle_popups_close_icon = pbn_puzzle_popups_close_icon;
    }

    public String getPbn_puzzle_unlock_left_1() {
        return pbn_puzzle_unlock_left_1;
    }

    public void setPbn_puzzle_unlock_left_1(String pbn_puzzle_unlock_left_1) {
        this.pbn_puzzle_unlock_left_1 = pbn_puzzle_unlock_left_1;
    }

    public String getPbn_puzzle_unlock_left_2() {
        return pbn_puzzle_unlock_left_2;
    }

    public void setPbn_puzzle_unlock_left_2(String pbn_puzzle_unlock_left_2) {
        this.pbn_puzzle_unlock_left_2 = pbn_puzzle_unlock_left_2;
    }

    public String getPbn_puzzle_unlock_left_3() {
        return pbn_puzzle_unlock_left_3;
    }

    public void setPbn_puzzle_unlock_left_3(String pbn_puzzle_unlock_left_3) {
        this.pbn_puzzle_unlock_left_3 = pbn_puzzle_unlock_left_3;
    }

    public String getPbn_puzzle_unlock_right_1() {
        return pbn_puzzle_unlock_right_1;
    }

    public void setPbn_puzzle_unlock_right_1(String pbn_puzzle_unlock_right_1) {
        this.pbn_puzzle_unlock_right_1 = pbn_puzzle_unlock_right_1;
    }

    public String getPbn_puzzle_unlock_right_2() {
        return pbn_puzzle_unlock_right_2;
    }

    public void setPbn_puzzle_unlock_right_2(String pbn_puzzle_unlock_right_2) {
        this.pbn_puzzle_unlock_right_2 = pbn_puzzle_unlock_right_2;
    }

    /**
     * Returns the stored list itself, or null when it was never set, so callers check for null
     * before iterating.
     */
    public List<String> getPaintList() {
        return paintList;
    }

    /**
     * Stores the caller's list without a copy. Passing null clears it.
     */
    public void setPaintList(List<String> paintList) {
        this.paintList = paintList;
    }

    public long getStatus() {
        return status;
    }

    /**
     * No allowed range of status values is enforced.
     */
    public void setStatus(long status) {
        this.status = status;
    }

    public String getPbn_top_gather_props_icon() {
        return pbn_top_gather_props_icon;
    }

    public void setPbn_top_gather_props_icon(String pbn_top_gather_props_icon) {
        this.pbn_top_gather_props_icon = pbn_top_gather_props_icon;
    }

    public String getPbn_top_props_icon() {
        return pbn_top_props_icon;
    }

    public void setPbn_top_props_icon(String pbn_top_props_icon) {
        this.pbn_top_props_icon = pbn_top_props_icon;
    }

    public String getPbn_puzzle_bg_area_wallpaper() {
        return pbn_puzzle_bg_area_wallpaper;
    }

    public void setPbn_puzzle_bg_area_wallpaper(String pbn_puzzle_bg_area_wallpaper) {
        this.pbn_puzzle_bg_area_wallpaper = pbn_puzzle_bg_area_wallpaper;
    }

    public String getPbn_puzzle_img_border_overall() {
        return pbn_puzzle_img_border_overall;
    }

    public void setPbn_puzzle_img_border_overall(String pbn_puzzle_img_border_overall) {
        this.pbn_puzzle_img_border_overall = pbn_puzzle_img_border_overall;
    }

    public String getPbn_puzzle_img_border_wallpaper() {
        return pbn_puzzle_img_border_wallpaper;
    }

    public void setPbn_puzzle_img_border_wallpaper(String pbn_puzzle_img_border_wallpaper) {
        this.pbn_puzzle_img_border_wallpaper = pbn_puzzle_img_border_wallpaper;
    }

    public String getPbn_puzzle_img_desc() {
        return pbn_puzzle_img_desc;
    }

    public void setPbn_puzzle_img_desc(String pbn_puzzle_img_desc) {
        this.pbn_puzzle_img_desc = pbn_puzzle_img_desc;
    }

    public String getPbn_puzzle_img_title_date() {
        return pbn_puzzle_img_title_date;
    }

    public void setPbn_puzzle_img_title_date(String pbn_puzzle_img_title_date) {
        this.pbn_puzzle_img_title_date = pbn_puzzle_img_title_date;
    }

    public String getPbn_puzzle_top_bg() {
        return pbn_puzzle_top_bg;
    }

    public void setPbn_puzzle_top_bg(String pbn_puzzle_top_bg) {
        this.pbn_puzzle_top_bg = pbn_puzzle_top_bg;
    }

    /**
     * Returns the desc text, which is null on a fresh instance.
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Stores the text as given, including null or an empty string.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Formats start as yyyy/MM/dd, or returns null when start is 0 or negative or when formatting
     * throws. For example, start = 86400 becomes a Date of 86,400,000 ms, one day after the epoch
     * instant. The day printed then depends on the device's default timezone, which the formatter
     * uses.
     */
    public String getFormatStart() {
        try {
            // Zero is the default for an unset field, so this check makes a fresh instance fall
            // through to null instead of printing the epoch day. Negative times are skipped the
            // same way.
            if (start > 0) {
                // The multiplication is done in long, so seconds up to Long.MAX_VALUE / 1000
                // convert exactly. The factor 1000 turns seconds into the milliseconds Date
                // expects.
                Date date = new Date(start * 1000);
                // A new formatter is built on each call, so no SimpleDateFormat state is shared
                // between calls. The default locale is passed to it, and its default timezone
                // decides the calendar day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                return format.format(date);
            }
        } catch (Exception e) {

        }
        // Reached when start is not positive or when an exception was caught, because the catch
        // block is empty. Callers must handle null.
        return null;
    }

    /**
     * Applies the same steps as getFormatStart to end. A non-positive end or any exception gives
     * null, and a positive end gives yyyy/MM/dd text in the default locale and timezone.
     */
    public String getFormatEnd() {
        try {
            // As with start, 0 or below means unset and leads to null.
            if (end > 0) {
                // Converts seconds to milliseconds in long arithmetic. For end = 3600, the Date
                // holds 3,600,000 ms.
                Date date = new Date(end * 1000);
                // Uses the same pattern as getFormatStart, so start and end text always share one
                // layout.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                return format.format(date);
            }
        } catch (Exception e) {

        }
        // Null here covers both a non-positive end and any exception swallowed by the empty catch.
        return null;
    }
}
