/*
 * Holds the layout and text options for a login screen as a value object that callers fill through
 * the nested builder. Callers chain the builder's setters, each of which stores one or more values
 * and returns the same builder, then call build(), which passes the builder to the private
 * constructor that copies every builder field into the new object. The built object has only
 * getters, so its values stay fixed once built, and later changes to the builder reach only
 * objects built afterwards. When two setters write the same field, the one called last decides the
 * value.
 */
package app.login.config;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Instances can only come from SdkConfigBuilder.build() because the constructor is private, and no
 * method here changes a field after construction, so a built object can be passed around and read
 * without its values shifting.
 */
public class SdkConfig {
    //状态栏相关设置
    private int statusBarMode;
    private boolean statusBarDark;
    private int titleBarColor;

    //标题相关配置
    private String titleText;
    private int titleGravity;
    private int titleTextSize;

    //返回按钮相关配置
    private String backIconName;

    //Logo相关设置
    private int logoLayoutWidth = -1;
    private int logoLayoutHeight = -1;
    private String logoImageName;
    private int logoTopMargin = -1;
    private ImageView.ScaleType logoScaleType;
    private int logoWidth = -1;
    private int logoHeight = -1;
    private boolean logoHidden;

    //号码相关配置
    private int numberColor = -1;
    private int numberMarginTop = -1;
    private int phoneNumberTop = -1;
    private boolean numberHidden;

    //切换账号相关配置
    private String switchButtonText;
    private int switchTextSize;

    //登陆button相关配置
    private int loginTopMargin = -1;

    //一键登录button相关配置
    private String oneClickText;
    private int oneClickBtnHeight = -1;
    private int oneClickTopMargin;
    private int oneClickTextColor = -1;
    private int oneClickBtnWidth = -1;

    //Slogan文案相关配置
    private String sloganText;
    private int sloganTextSize = 36;
    private int sloganMarginTop = 46;

    //用户协议相关配置
    private int privacyTextStyle = -1;
    private String privacyPrefixText = null;
    private String privacySecondUrl = null;
    private int privacyNormalColor = -1;
    private int privacyHighlightColor = -1;
    private String privacyFirstName = null;
    private String privacySecondName = null;
    private String privacyFirstUrl;
    private String privacyNoteText;

    //弹窗相关配置
    private int dialogWidth;

    private boolean disableBackKey;
    private int loginTextSize = 10;
    private int privacyMarginTop = -1;
    private int privacyBottomMargin = -1;
    private int loginBtnMarginTop = 46;
    private int loginBtnWidth = 46;
    private int loginBtnMarginBottom = 46;

    private String dialogBgColor;
    private boolean loginBtnHighlightText = false;

    private String smsLoginText;
    private int smsLoginButtonText;
    private int loginBtnHeight;
    private String loginButtonText;
    private String loginButtonBgName = null;
    private boolean autoFinishOnLogin = false;
    private String autoHideProgress = null;
    private String otherLoginText = null;
    private int otherLoginName = -1;
    private int brandTextColor = -1;
    private int brandTopMargin;
    private int backIconMarginLeft = 0;
    private int backIconMarginTop = 0;
    private int bottomNavBarVisible = 0;
    private int bottomNavBarHeight = 0;
    private int sloganWidth = 0;
    private int statusBarHeight = -1;
    private boolean dialogAnimated = false;



    public int getBottomNavBarVisible() {
        return bottomNavBarVisible;
    }

    public boolean isDisableBackKey() {
        return disableBackKey;
    }

    /**
     * Written by both setOneClickText overloads, so the last of them to run decides the text.
     */
    public String getOneClickText() {
        return oneClickText;
    }

    /**
     * Reads the same field as isAutoFinishOnLoginFlag, so the two always agree.
     */
    public boolean isAutoFinishOnLogin() {
        return autoFinishOnLogin;
    }

    /**
     * Stays -1 unless setOneClickBtnHeight or the three-argument setOneClickText is called, and
     * the later of those two calls wins.
     */
    public int getOneClickBtnHeight() {
        return oneClickBtnHeight;
    }

    public boolean isNumberHidden() {
        return numberHidden;
    }

    /**
     * Only the three-argument setOneClickText writes this value; otherwise it is the builder's
     * initial 15.
     */
    public int getOneClickTopMargin() {
        return oneClickTopMargin;
    }

    /**
     * Only setOneClickBtnWidthAndSloganTextSize writes this value, so it is -1 unless that setter
     * is called.
     */
    public int getOneClickBtnWidth() {
        return oneClickBtnWidth;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public String getLogoImageName() {
        return logoImageName;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    /**
     * Reads a field declared near the end of the class; only setSwitchTextColorValue writes it in
     * the builder, and it is 0 otherwise.
     */
    public int getSwitchTextColorValue() {
        return switchTextColorValue;
    }

    public int getLogoTopMargin() {
        return logoTopMargin;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public int getLogoLayoutHeight() {
        return logoLayoutHeight;
    }

    /**
     * Written by setBackIconName and by both setBackIconAndLogoLayout overloads; whichever runs
     * last decides the name.
     */
    public String getBackIconName() {
        return backIconName;
    }

    /**
     * Set only by the four-argument setBackIconAndLogoLayout or by assigning the builder's public
     * field directly; otherwise ScaleType.CENTER. A null passed to that setter is kept as null.
     */
    public ImageView.ScaleType getLogoScaleType() {
        return logoScaleType;
    }

    /**
     * Written only by the setBackIconAndLogoLayout overloads, together with the layout height; -2
     * when neither is called.
     */
    public int getLogoLayoutWidth() {
        return logoLayoutWidth;
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * Written by setTitleTextSize and setTitleTextAndSize; -1 when neither is called.
     */
    public int getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * Only setTitleTextAndSize writes the gravity, so it stays 17 unless that setter is called.
     */
    public int getTitleGravity() {
        return titleGravity;
    }

    public int getLoginTopMargin() {
        return loginTopMargin;
    }

    public int getBackIconMarginLeft() {
        return backIconMarginLeft;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getBrandTopMargin() {
        return brandTopMargin;
    }

    /**
     * 18 unless setStatusBarHeight is called on the builder.
     */
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getLoginBtnHeight() {
        return loginBtnHeight;
    }

    public int getPrivacyTextStyle() {
        return privacyTextStyle;
    }

    public int getBottomNavBarHeight() {
        return bottomNavBarHeight;
    }

    public String getLoginButtonBgName() {
        return loginButtonBgName;
    }

    /**
     * Reads the same field as isDialogAnimatedFlag, so both return the same value.
     */
    public boolean isDialogAnimated() {
        return dialogAnimated;
    }

    /**
     * Reads the same field as isLoginBtnHighlightTextFlag, so both return the same value.
     */
    public boolean isLoginBtnHighlightText() {
        return loginBtnHighlightText;
    }

    /**
     * Only setLoginTextAndPrivacyColors writes this size, through its first argument; it is 10
     * otherwise.
     */
    public int getLoginTextSize() {
        return loginTextSize;
    }

    /**
     * Reads the same field as getPrivacyNormalColorValue; written by setPrivacyColors and
     * setLoginTextAndPrivacyColors, with the later call winning.
     */
    public int getPrivacyNormalColor() {
        return privacyNormalColor;
    }

    public int getPrivacyMarginTop() {
        return privacyMarginTop;
    }

    /**
     * Reads the same field as getPrivacyHighlightColorValue; written by setPrivacyColors and
     * setLoginTextAndPrivacyColors.
     */
    public int getPrivacyHighlightColor() {
        return privacyHighlightColor;
    }

    public int getSloganWidth() {
        return sloganWidth;
    }

    /**
     * Same field as getPrivacyPrefixTextValue; null unless setPrivacyPrefix or setPrivacyInfo
     * stores a value.
     */
    public String getPrivacyPrefixText() {
        return privacyPrefixText;
    }

    /**
     * Written by setPrivacyBottomMargin and by setDialogWidthAndPrivacyBottomMargin; the later
     * call decides it.
     */
    public int getPrivacyBottomMargin() {
        return privacyBottomMargin;
    }

    /**
     * Same field as getPrivacyFirstNameValue; written by setPrivacyNames and setPrivacyInfo, null
     * when neither is called.
     */
    public String getPrivacyFirstName() {
        return privacyFirstName;
    }

    /**
     * Only setDialogWidthAndPrivacyBottomMargin writes the width, so it stays 10 unless that
     * setter is called.
     */
    public int getDialogWidth() {
        return dialogWidth;
    }

    /**
     * Same field as getPrivacySecondUrlValue; written by setPrivacyPrefix's second argument and by
     * setPrivacyInfo.
     */
    public String getPrivacySecondUrl() {
        return privacySecondUrl;
    }

    public String getAutoHideProgress() {
        return autoHideProgress;
    }

    /**
     * Same field as getPrivacySecondNameValue; written by setPrivacyNames and setPrivacyInfo.
     */
    public String getPrivacySecondName() {
        return privacySecondName;
    }

    public int getOtherLoginName() {
        return otherLoginName;
    }

    public int getCheckIconMarginRight() {
        return checkIconMarginRight;
    }

    public String getOtherLoginText() {
        return otherLoginText;
    }

    /**
     * Written by setCheckIconName and by the first argument of setCheckIconAndSwitchIcon; the
     * later call wins.
     */
    public String getCheckIconName() {
        return checkIconName;
    }

    public String getLoginButtonText() {
        return loginButtonText;
    }

    public int getCheckIconMarginLeft() {
        return checkIconMarginLeft;
    }

    public String getSmsLoginText() {
        return smsLoginText;
    }

    public int getPrivacyNormalColorValue() {
        return privacyNormalColor;
    }

    public int getSmsLoginButtonText() {
        return smsLoginButtonText;
    }

    /**
     * Only setPrivacyInfo writes this field; until then it holds the builder's initial text, not
     * null.
     */
    public String getPrivacyFirstUrl() {
        return privacyFirstUrl;
    }

    public String getDialogBgColor() {
        return dialogBgColor;
    }

    public int getPrivacyHighlightColorValue() {
        return privacyHighlightColor;
    }

    public boolean isAutoFinishOnLoginFlag() {
        return autoFinishOnLogin;
    }

    /**
     * Only setPrivacyInfo writes this field, and passing null there stores null.
     */
    public String getPrivacyNoteText() {
        return privacyNoteText;
    }

    public int getBrandTextColor() {
        return brandTextColor;
    }

    public String getPrivacyPrefixTextValue() {
        return privacyPrefixText;
    }

    /**
     * Set only together with the dark flag through setStatusBarMode; 0 and false when it is never
     * called.
     */
    public int getStatusBarMode() {
        return statusBarMode;
    }

    public String getPrivacyFirstNameValue() {
        return privacyFirstName;
    }

    public int getPhoneNumberTop() {
        return phoneNumberTop;
    }

    public String getPrivacySecondUrlValue() {
        return privacySecondUrl;
    }

    /**
     * Only setSwitchButtonAndTextSize writes this text, together with the switch text size.
     */
    public String getSwitchButtonText() {
        return switchButtonText;
    }

    public String getPrivacySecondNameValue() {
        return privacySecondName;
    }

    public int getNumberMarginTop() {
        return numberMarginTop;
    }

    public String getSloganText() {
        return sloganText;
    }

    /**
     * Only setSwitchButtonAndTextSize writes this size; it is 14 otherwise.
     */
    public int getSwitchTextSize() {
        return switchTextSize;
    }

    /**
     * Shares its only setter with the one-click button width,
     * setOneClickBtnWidthAndSloganTextSize; 36 otherwise.
     */
    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public int getBackIconMarginTop() {
        return backIconMarginTop;
    }

    public int getSloganMarginTop() {
        return sloganMarginTop;
    }

    /**
     * Written by setSwitchIconName and by the second argument of setCheckIconAndSwitchIcon; the
     * later call wins.
     */
    public String getSwitchIconName() {
        return switchIconName;
    }

    public int getLoginBtnMarginBottom() {
        return loginBtnMarginBottom;
    }

    public boolean isLoginBtnHighlightTextFlag() {
        return loginBtnHighlightText;
    }

    public int getLoginBtnWidth() {
        return loginBtnWidth;
    }

    public boolean isStatusBarDark() {
        return statusBarDark;
    }

    public int getLoginBtnMarginTop() {
        return loginBtnMarginTop;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public int getOneClickTextColor() {
        return oneClickTextColor;
    }

    public boolean isDialogAnimatedFlag() {
        return dialogAnimated;
    }

    /**
     * Declared after the getters that read them; their place in the class does not matter, since
     * the constructor assigns them like every other field.
     */
    private String switchIconName;
    private String checkIconName;


    private int checkIconMarginLeft;
    private int checkIconMarginRight;

    /**
     * Copies the builder field by field. A field added to both classes but left out here would
     * silently keep this class's initializer rather than the builder's value. Strings and
     * ScaleType values are immutable and the rest are primitives, so nothing done to the builder
     * afterwards can change this object.
     */
    private SdkConfig(SdkConfigBuilder builder) {
        this.statusBarMode = builder.statusBarMode;
        this.statusBarDark = builder.statusBarDark;
        this.titleBarColor = builder.titleBarColor;
        this.titleText = builder.titleText;
        this.titleTextSize = builder.titleTextSize;
        this.titleGravity = builder.titleGravity;
        this.backIconName = builder.backIconName;
        this.logoScaleType = builder.logoScaleType;
        this.logoLayoutWidth = builder.logoLayoutWidth;
        this.logoLayoutHeight = builder.logoLayoutHeight;
        this.logoImageName = builder.logoImageName;
        this.logoTopMargin = builder.logoTopMargin;
        this.logoWidth = builder.logoWidth;
        this.logoHeight = builder.logoHeight;
        this.logoHidden = builder.logoHidden;
        this.numberColor = builder.numberColor;
        this.numberHidden = builder.numberHidden;
        this.numberMarginTop = builder.numberMarginTop;
        this.switchButtonText = builder.switchButtonText;
        this.switchTextSize = builder.switchTextSize;
        this.loginTopMargin = builder.loginTopMargin;
        this.oneClickText = builder.oneClickText;
        this.oneClickTextColor = builder.oneClickTextColor;
        this.oneClickBtnHeight = builder.oneClickBtnHeight;
        this.oneClickTopMargin = builder.oneClickTopMargin;
        this.sloganText = builder.sloganText;
        this.oneClickBtnWidth = builder.oneClickBtnWidth;
        this.sloganTextSize = builder.sloganTextSize;
        this.sloganMarginTop = builder.sloganMarginTop;
        this.loginBtnMarginTop = builder.loginBtnMarginTop;
        this.loginBtnWidth = builder.loginBtnWidth;
        this.loginBtnMarginBottom = builder.loginBtnMarginBottom;
        this.phoneNumberTop = builder.phoneNumberTop;
        this.switchIconName = builder.switchIconName;
        this.checkIconName = builder.checkIconName;
        this.checkIconMarginLeft = builder.checkIconMarginLeft;
        this.checkIconMarginRight = builder.checkIconMarginRight;
        this.privacyTextStyle = builder.privacyTextStyle;
        this.privacyFirstUrl = builder.privacyFirstUrl;
        this.privacyNoteText = builder.privacyNoteText;
        this.privacyPrefixText = builder.privacyPrefixText;
        this.privacySecondUrl = builder.privacySecondUrl;
        this.privacyNormalColor = builder.privacyNormalColor;
        this.privacyHighlightColor = builder.privacyHighlightColor;
        this.privacyFirstName = builder.privacyFirstName;
        this.privacySecondName = builder.privacySecondName;
        this.privacyMarginTop = builder.privacyMarginTop;
        this.privacyBottomMargin = builder.privacyBottomMargin;
        this.dialogWidth = builder.dialogWidth;
        this.dialogBgColor = builder.dialogBgColor;
        this.smsLoginText = builder.smsLoginText;
        this.smsLoginButtonText = builder.smsLoginButtonText;
        this.loginButtonText = builder.loginButtonText;
        this.loginButtonBgName = builder.loginButtonBgName;
        this.loginBtnHighlightText = builder.loginBtnHighlightText;
        this.autoFinishOnLogin = builder.autoFinishOnLogin;
        this.autoHideProgress = builder.autoHideProgress;
        this.otherLoginText = builder.otherLoginText;
        this.otherLoginName = builder.otherLoginName;
        this.brandTextColor = builder.brandTextColor;
        this.switchTextColorValue = builder.switchTextColorValue;
        this.backIconMarginLeft = builder.backIconMarginLeft;
        this.brandTopMargin = builder.brandTopMargin;
        this.backIconMarginTop = builder.backIconMarginTop;
        this.bottomNavBarVisible = builder.bottomNavBarVisible;
        this.bottomNavBarHeight = builder.bottomNavBarHeight;
        this.sloganWidth = builder.sloganWidth;
        this.statusBarHeight = builder.statusBarHeight;
        this.dialogAnimated = builder.dialogAnimated;
        this.disableBackKey = builder.disableBackKey;
        this.loginTextSize = builder.loginTextSize;
        this.loginBtnHeight = builder.loginBtnHeight;
    }

    /**
     * Though declared below the constructor, this initializer runs before the constructor body, so
     * the builder's value assigned there replaces the 0.
     */
    private int switchTextColorValue = 0;


    /**
     * Mutable and reusable: each setter writes its fields and returns this for chaining, and
     * build() may be called any number of times, each call giving an independent object that
     * reflects the builder's state at that moment.
     */
    public static class SdkConfigBuilder {
        /**
         * Public, unlike the other builder fields, so callers can assign it directly instead of
         * calling the four-argument setBackIconAndLogoLayout; build() copies whatever value it
         * holds at that time.
         */
        public ImageView.ScaleType logoScaleType = ImageView.ScaleType.CENTER;
        private int statusBarMode = 0;
        private boolean statusBarDark = false;
        private int titleBarColor = -16742704;
        private String titleText = "登录";
        private int titleGravity = 17;

        private int titleTextSize = -1;
        private String backIconName = "return_bg";
        private int logoLayoutWidth = -2;
        private int logoLayoutHeight = -2;

        private String logoImageName = "mobile_logo";
        private int logoTopMargin = 70;
        private int logoWidth = 70;
        private int logoHeight = 100;
        private boolean logoHidden = false;
        //号码相关配置
        private int numberColor = -16742704;
        private int brandTopMargin = 0;
        private boolean numberHidden = false;
        //切换账号相关配置
        private String switchButtonText = "切换账号";
        private int switchTextSize = 14;

        private int numberMarginTop = -11365671;
        private int phoneNumberTop = 300;
        private int loginTopMargin = 184;

        private String oneClickText = "本机号码一键登录";
        private int oneClickTextColor = 254;

        private int oneClickBtnWidth = -1;
        private int sloganTextSize = 36;
        private int sloganMarginTop = 46;
        private int loginBtnMarginTop = 46;
        private int loginBtnWidth = 46;
        private int loginBtnMarginBottom = 46;

        private int oneClickBtnHeight = -1;
        private int oneClickTopMargin = 15;
        private String sloganText = "umcsdk_login_btn_bg";

        private String switchIconName = "umcsdk_uncheck_image";
        private String checkIconName = "umcsdk_check_image";
        private int checkIconMarginLeft = 9;
        private int checkIconMarginRight = 9;

        private int privacyTextStyle = 0;
        private int loginTextSize = 10;
        private String privacyPrefixText = null;
        private String privacyFirstUrl = "登录即同意";
        private String privacyNoteText = "并使用本机号码登录";
        private String privacySecondUrl = null;
        private int privacyNormalColor = -10066330;
        private int privacyHighlightColor = -16007674;
        private String privacyFirstName = null;
        private String privacySecondName = null;
        private boolean disableBackKey = false;

        private int privacyMarginTop = 224;
        private int dialogWidth = 10;

        private int privacyBottomMargin = -1707458484;

        private String dialogBgColor = "登录";
        private String smsLoginText = "短信验证码登录";
        private int smsLoginButtonText = -1;
        private String loginButtonText = "umcsdk_login_btn_bg";
        private String loginButtonBgName = null;
        private boolean loginBtnHighlightText = false;
        private boolean autoFinishOnLogin = false;
        private String autoHideProgress = null;
        private String otherLoginText = null;
        private int otherLoginName = -1;
        private int brandTextColor = -6710887;
        private int switchTextColorValue = 0;
        private int backIconMarginLeft = 0;
        private int backIconMarginTop = 0;
        private int bottomNavBarVisible = 0;
        private int bottomNavBarHeight = 30;
        private int sloganWidth = 0;
        private int statusBarHeight = 18;
        private boolean dialogAnimated = false;
        private int loginBtnHeight = 52;


        /**
         * Stores the text and also the second privacy URL, so this call and setPrivacyInfo
         * overwrite each other for both values, and the later call wins. Null or empty text is
         * stored exactly as given.
         */
        public SdkConfigBuilder setPrivacyPrefix(String text, String url) {
            if (TextUtils.isEmpty(text)) {
                this.privacyPrefixText = text;
            } else {
                this.privacyPrefixText = text;
            }
            this.privacySecondUrl = url;
            return this;
        }

        public SdkConfigBuilder setSwitchIconName(String name) {
            this.switchIconName = name;
            return this;
        }

        /**
         * Null or empty names are stored exactly as given. setPrivacyInfo also writes both names,
         * so the later of the two calls decides them.
         */
        public SdkConfigBuilder setPrivacyNames(String firstName, String secondName) {
            if (TextUtils.isEmpty(firstName)) {
                this.privacyFirstName = firstName;
            } else {
                this.privacyFirstName = firstName;
            }
            this.privacySecondName = secondName;
            return this;
        }

        /**
         * The only builder method that writes either the one-click button width or the slogan text
         * size, so both are always set together.
         */
        public SdkConfigBuilder setOneClickBtnWidthAndSloganTextSize(int width, int size) {
            this.oneClickBtnWidth = width;
            this.sloganTextSize = size;
            return this;
        }

        public SdkConfigBuilder setSloganText(String text) {

            this.sloganText = text;
            return this;
        }

        public SdkConfigBuilder setSloganMarginTop(int marginTop) {
            this.sloganMarginTop = marginTop;
            return this;
        }

        public SdkConfigBuilder setOneClickTextColor(int color) {
            this.oneClickTextColor = color;
            return this;
        }

        public SdkConfigBuilder setNavBarVisible(int visible) {
            this.bottomNavBarVisible = visible;
            return this;
        }

        /**
         * Changes only the text; height and top margin stored earlier by the three-argument
         * overload stay as they were.
         */
        public SdkConfigBuilder setOneClickText(String text) {
            this.oneClickText = text;

            return this;
        }

        /**
         * Sets text, height and top margin at once. The height also has its own setter, and
         * whichever of the two is called last wins.
         */
        public SdkConfigBuilder setOneClickText(String text, int height, int topMargin) {
            this.oneClickText = text;
            this.oneClickBtnHeight = height;
            this.oneClickTopMargin = topMargin;

            return this;
        }

        public SdkConfigBuilder setOneClickBtnHeight(int height) {
            this.oneClickBtnHeight = height;
            return this;
        }

        public SdkConfigBuilder setLogoWidth(int width) {
            this.logoWidth = width;
            return this;
        }

        public SdkConfigBuilder setLogoHidden(boolean hidden) {
            this.logoHidden = hidden;
            return this;
        }

        public SdkConfigBuilder setLogoImageName(String name) {

            this.logoImageName = name;
            return this;
        }

        public SdkConfigBuilder setLogoHeight(int height) {
            this.logoHeight = height;
            return this;
        }

        /**
         * The only writer of this value; without it the built object returns 0.
         */
        public SdkConfigBuilder setSwitchTextColorValue(int color) {
            this.switchTextColorValue = color;
            return this;
        }

        public SdkConfigBuilder setLogoTopMargin(int topMargin) {
            this.logoTopMargin = topMargin;

            return this;
        }

        public SdkConfigBuilder setTitleBarColor(int color) {
            this.titleBarColor = color;

            return this;
        }

        /**
         * Changes only the icon name; a logo layout size or scale type stored by
         * setBackIconAndLogoLayout is kept.
         */
        public SdkConfigBuilder setBackIconName(String name) {
            this.backIconName = name;

            return this;
        }

        /**
         * Writes the back icon name and logo layout size together but leaves the scale type as it
         * was, so an earlier four-argument call's scale type survives.
         */
        public SdkConfigBuilder setBackIconAndLogoLayout(String name, int width, int height) {
            this.backIconName = name;
            this.logoLayoutWidth = width;
            this.logoLayoutHeight = height;


            return this;
        }

        /**
         * Same as the three-argument form plus the scale type; a null scale type is stored and
         * later copied by build() unchanged.
         */
        public SdkConfigBuilder setBackIconAndLogoLayout(String name, int width, int height, ImageView.ScaleType scaleType) {
            this.backIconName = name;
            this.logoLayoutWidth = width;
            this.logoLayoutHeight = height;
            this.logoScaleType = scaleType;

            return this;
        }

        public SdkConfigBuilder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        /**
         * The only setter for the title gravity; its text and size replace what setTitleText or
         * setTitleTextSize stored earlier.
         */
        public SdkConfigBuilder setTitleTextAndSize(String text, int size, int gravity) {
            this.titleText = text;
            this.titleTextSize = size;
            this.titleGravity = gravity;
            return this;
        }

        public SdkConfigBuilder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public SdkConfigBuilder setLoginTopMargin(int topMargin) {
            this.loginTopMargin = topMargin;
            return this;
        }

        public SdkConfigBuilder setBackIconMarginLeft(int marginLeft) {
            this.backIconMarginLeft = marginLeft;
            return this;
        }

        public SdkConfigBuilder setNumberColor(int color) {
            this.numberColor = color;
            return this;
        }

        public SdkConfigBuilder setBrandTopMargin(int topMargin) {
            this.brandTopMargin = topMargin;

            return this;
        }

        public SdkConfigBuilder setStatusBarHeight(int height) {
            this.statusBarHeight = height;
            return this;
        }

        public SdkConfigBuilder setLoginBtnHeight(int height) {
            this.loginBtnHeight = height;
            return this;
        }

        public SdkConfigBuilder setPrivacyTextStyle(int textStyle) {
            this.privacyTextStyle = textStyle;
            return this;
        }

        public SdkConfigBuilder setNavBarHeight(int navBarHeight) {
            this.bottomNavBarHeight = navBarHeight;
            return this;
        }

        public SdkConfigBuilder setDialogAnimated(boolean animated) {
            this.dialogAnimated = animated;

            return this;
        }

        /**
         * Both colors overlap setPrivacyColors, so the last of the two calls decides them; the
         * login text size is written only here.
         */
        public SdkConfigBuilder setLoginTextAndPrivacyColors(int login, int normalColor, int highlightColor, boolean
                highlightText) {
            this.loginTextSize = login;
            this.privacyNormalColor = normalColor;
            this.privacyHighlightColor = highlightColor;
            this.disableBackKey = highlightText;
            return this;
        }

        public SdkConfigBuilder setPrivacyMarginTop(int marginTop) {

            this.privacyMarginTop = marginTop;
            return this;
        }

        public SdkConfigBuilder setSloganWidth(int width) {
            this.sloganWidth = width;
            return this;
        }

        /**
         * Stores the margin before the width, which has no effect on the result. The margin also
         * has its own setter, and the later call wins.
         */
        public SdkConfigBuilder setDialogWidthAndPrivacyBottomMargin(int dialogWidth, int bottomMargin) {
            this.privacyBottomMargin = bottomMargin;
            this.dialogWidth = dialogWidth;
            return this;
        }

        public SdkConfigBuilder setPrivacyBottomMargin(int marginBottom) {

            this.privacyBottomMargin = marginBottom;
            return this;
        }

        public SdkConfigBuilder setAutoHideProgress(String hide) {
            this.autoHideProgress = hide;
            return this;
        }

        public SdkConfigBuilder setOtherLoginName(int name) {
            this.otherLoginName = name;
            return this;
        }

        public SdkConfigBuilder setOtherLoginText(String text) {
            this.otherLoginText = text;
            return this;
        }

        public SdkConfigBuilder setLoginButtonText(String text) {
            this.loginButtonText = text;
            return this;
        }

        public SdkConfigBuilder setSmsLoginText(String text) {
            this.smsLoginText = text;
            return this;
        }

        public SdkConfigBuilder setSmsLoginButtonText(int text) {
            this.smsLoginButtonText = text;
            return this;
        }

        public SdkConfigBuilder setDialogBgColor(String color) {
            this.dialogBgColor = color;
            return this;
        }

        public SdkConfigBuilder setAutoFinishOnLogin(boolean autoFinish) {
            this.autoFinishOnLogin = autoFinish;
            return this;
        }

        /**
         * Returns a new object holding a snapshot of the builder's current fields; the builder
         * stays usable, so more setter calls followed by another build() give a second,
         * independent config.
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }



        public SdkConfigBuilder setBrandTextColor(int color) {
            this.brandTextColor = color;
            return this;
        }


        /**
         * Overwrites all six privacy strings at once, nulls included, so it replaces anything
         * setPrivacyPrefix or setPrivacyNames stored before it, while those setters called
         * afterwards replace part of what it set. It is the only setter for the first URL and the
         * note text.
         */
        public SdkConfigBuilder setPrivacyInfo(String firstUrl, String prefixText, String secondUrl, String firstName, String secondName, String noteText) {
            privacyFirstUrl = firstUrl;
            privacyPrefixText = prefixText;
            privacySecondUrl = secondUrl;
            privacyFirstName = firstName;
            privacySecondName = secondName;
            privacyNoteText = noteText;
            return this;
        }


        /**
         * Mode and dark flag can only be set together, so changing one means passing the other
         * again.
         */
        public SdkConfigBuilder setStatusBarMode(int mode, boolean dark) {
            statusBarMode = mode;
            statusBarDark = dark;
            return this;
        }

        public SdkConfigBuilder setLoginButtonBgName(String bgName) {
            loginButtonBgName = bgName;
            return this;
        }

        public SdkConfigBuilder setNumberHidden(boolean hidden) {
            this.numberHidden = hidden;
            return this;
        }


        public SdkConfigBuilder setLoginBtnHighlightText(boolean highlightText) {
            this.loginBtnHighlightText = highlightText;
            return this;
        }

        public SdkConfigBuilder setSwitchButtonAndTextSize(String text, int color, int size) {
            this.switchButtonText = text;
            this.numberMarginTop = color;
            this.switchTextSize = size;
            return this;
        }


        /**
         * Its two names overlap setCheckIconName and setSwitchIconName, with the last call
         * winning; it is the only setter for the two check icon margins, which otherwise stay 9.
         */
        public SdkConfigBuilder setCheckIconAndSwitchIcon(String checkBg, String uncheckImg, int width, int checkBgMarginLeft) {
            this.checkIconName = checkBg;
            this.switchIconName = uncheckImg;
            this.checkIconMarginLeft = width;
            this.checkIconMarginRight = checkBgMarginLeft;
            return this;
        }

        public SdkConfigBuilder setNumberMarginTop(int marginTop) {
            numberMarginTop = marginTop;
            return this;
        }

        public SdkConfigBuilder setCheckIconName(String name) {
            this.checkIconName = name;
            return this;
        }

        public SdkConfigBuilder setPhoneNumberTop(int top) {
            this.phoneNumberTop = top;
            return this;
        }


        /**
         * Overlaps setLoginTextAndPrivacyColors on both colors; the later call decides them.
         */
        public SdkConfigBuilder setPrivacyColors(int normalColor, int highlightColor) {
            this.privacyNormalColor = normalColor;
            this.privacyHighlightColor = highlightColor;
            return this;
        }

        public SdkConfigBuilder setBackIconMarginTop(int marginTop) {
            this.backIconMarginTop = marginTop;
            return this;
        }
    }
}
