package app.eldelin.rewards;

public final class R {

    public static final class anim {
        public static int left_to_right=2130771997;
        public static int slide_bottom_animation=2130772018;
        public static int slide_up_animation=2130772019;
        public static int up_down_animation=2130772020;

        private anim() {
        }
    }


    public static final class array {
        public static int com_google_android_gms_fonts_certs=2130903040;
        public static int com_google_android_gms_fonts_certs_dev=2130903041;
        public static int com_google_android_gms_fonts_certs_prod=2130903042;
        public static int preloaded_fonts=2130903043;

        private array() {
        }
    }


    public static final class attr {
        public static int progressCount=2130969546;
        public static int svp_colorActiveIndicator=2130969736;
        public static int svp_colorInactiveIndicator=2130969737;
        public static int svp_runAuto=2130969738;
        public static int svp_timeMillis=2130969739;

        private attr() {
        }
    }


    public static final class color {
        public static int Transparent=2131099648;
        public static int app_color=2131099678;
        public static int black=2131099684;
        public static int black_transparent=2131099685;
        public static int black_transparent_dark=2131099686;
        public static int border_grey=2131099688;
        public static int colorAccent=2131099707;
        public static int green=2131099769;
        public static int greenlayout=2131099770;
        public static int grey_button_pressed=2131099771;
        public static int grey_font=2131099772;
        public static int icon_tint=2131099775;
        public static int light_app_color=2131099776;
        public static int light_black=2131099777;
        public static int light_grey_font=2131099778;
        public static int orange_yellow=2131100437;
        public static int red=2131100447;
        public static int redlayout=2131100448;
        public static int second_color=2131100451;
        public static int semitext=2131100456;
        public static int tab_layout_text_color=2131100464;
        public static int white=2131100473;

        private color() {
        }
    }


    public static final class drawable {
        public static int amezon=2131230845;
        public static int app_icon=2131230846;
        public static int arrow=2131230847;
        public static int back=2131230850;
        public static int bhimupi=2131230863;
        public static int border=2131230865;
        public static int border_2=2131230866;
        public static int btn_curv=2131230872;
        public static int budle=2131230877;
        public static int claim_layout=2131230880;
        public static int code_bg=2131230881;
        public static int copy=2131230902;
        public static int copytext_bg=2131230903;
        public static int custom_cursor=2131230904;
        public static int custom_progress_bar=2131230905;
        public static int delete_account=2131230907;
        public static int dialoag_bg_1=2131230913;
        public static int dialog_bg=2131230914;
        public static int dialog_bottom_bg=2131230915;
        public static int dot=2131230916;
        public static int down_arrow=2131230917;
        public static int faqs=2131230918;
        public static int gift_vector=2131230919;
        public static int giveaway_img=2131230920;
        public static int giveaway_topbar=2131230921;
        public static int google=2131230922;
        public static int gpay=2131230925;
        public static int home=2131230927;
        public static int home_fill=2131230928;
        public static int ic_avatar=2131230930;
        public static int ic_btn_rounded_corner_pressed=2131230932;
        public static int ic_cancel=2131230939;
        public static int ic_chingari=2131230940;
        public static int ic_close=2131230943;
        public static int ic_coin=2131230944;
        public static int ic_copy=2131230945;
        public static int ic_down_hand=2131230946;
        public static int ic_fast_withdraw=2131230949;
        public static int ic_flash_off=2131230951;
        public static int ic_flash_on=2131230952;
        public static int ic_free=2131230953;
        public static int ic_gallery=2131230954;
        public static int ic_history=2131230955;
        public static int ic_information=2131230956;
        public static int ic_instant_withdraw=2131230957;
        public static int ic_launcher_background=2131230959;
        public static int ic_launcher_foreground=2131230960;
        public static int ic_loot_now=2131230961;
        public static int ic_pending=2131230970;
        public static int ic_play=2131230972;
        public static int ic_playtime=2131230973;
        public static int ic_redeem_code=2131230975;
        public static int ic_revert_payment=2131230976;
        public static int ic_stat_name=2131230978;
        public static int ic_success_payment=2131230979;
        public static int ic_task_colored=2131230980;
        public static int ic_upload=2131230981;
        public static int ic_verified=2131230982;
        public static int ic_wallet_p=2131230983;
        public static int image=2131230984;
        public static int info=2131230987;
        public static int label_background_task=2131230989;
        public static int line=2131230991;
        public static int lock_layout=2131230993;
        public static int login=2131230994;
        public static int login_bg3=2131230995;
        public static int login_logo=2131230996;
        public static int login_refer_box=2131230997;
        public static int logout=2131230998;
        public static int main_coin_box=2131231010;
        public static int mobikwik=2131231021;
        public static int more=2131231022;
        public static int next=2131231061;
        public static int open_layout=2131231075;
        public static int or=2131231076;
        public static int p_refer=2131231077;
        public static int p_task=2131231078;
        public static int p_wallet=2131231079;
        public static int paytm=2131231080;
        public static int pe=2131231081;
        public static int phonepe=2131231082;
        public static int point_his_bg=2131231084;
        public static int point_his_bottom=2131231085;
        public static int point_layout=2131231086;
        public static int privacy_policy=2131231087;
        public static int profile=2131231088;
        public static int profile_fill=2131231089;
        public static int profile_top_bg=2131231090;
        public static int promo_code_box=2131231091;
        public static int refer=2131231092;
        public static int refer_bg=2131231093;
        public static int refer_border=2131231094;
        public static int refer_box=2131231095;
        public static int refer_fill=2131231096;
        public static int refercode_bg=2131231097;
        public static int sacnandpay=2131231100;
        public static int share=2131231124;
        public static int share_friend=2131231125;
        public static int shine_button_view=2131231126;
        public static int splash_bg=2131231127;
        public static int tab_layout_background=2131231128;
        public static int tab_layout_indicator=2131231129;
        public static int task=2131231130;
        public static int task_fill=2131231131;
        public static int task_show_curv=2131231132;
        public static int taskbalance_bg=2131231133;
        public static int tearms_conditions=2131231134;
        public static int telegram=2131231135;
        public static int toolbar_bg=2131231137;
        public static int tras_logo=2131231140;
        public static int up_arrow=2131231141;
        public static int upi=2131231142;
        public static int upload_task_box=2131231143;
        public static int w_arrow=2131231144;
        public static int wallet_img=2131231146;
        public static int whatsapp=2131231147;
        public static int witdraw_btn=2131231148;
        public static int withdraw=2131231149;
        public static int withdraw_layout=2131231150;
        public static int without_login_img=2131231151;

        private drawable() {
        }
    }


    public static final class font {
        public static int lexend=2131296263;
        public static int lexend_bold=2131296264;
        public static int lexend_extrabold=2131296265;
        public static int lexend_medium=2131296266;
        public static int lexend_semibold=2131296267;

        private font() {
        }
    }


    public static final class id {
        public static int CliamBtn=2131361796;
        public static int Promo_Notes=2131361800;
        public static int animation_view=2131361877;
        public static int btnCancel=2131361917;
        public static int btnClaim=2131361918;
        public static int btnCloseTicket=2131361920;
        public static int btnCompleteTask=2131361921;
        public static int btnDone=2131361922;
        public static int btnEarnMore=2131361923;
        public static int btnHowToClaim=2131361924;
        public static int btnLetsStart=2131361925;
        public static int btnLogin=2131361926;
        public static int btnLogout=2131361927;
        public static int btnNo=2131361929;
        public static int btnNotNow=2131361930;
        public static int btnOk=2131361931;
        public static int btnPayNow=2131361932;
        public static int btnRedeem=2131361934;
        public static int btnSkip=2131361935;
        public static int btnSubmit=2131361936;
        public static int btnUpdate=2131361937;
        public static int btnUpdateonPlaystore=2131361938;
        public static int btnUpload=2131361939;
        public static int btnWithdraw=2131361941;
        public static int btnYes=2131361942;
        public static int cardBanner=2131361952;
        public static int cardContent=2131361953;
        public static int cardFullImage=2131361954;
        public static int cardHowToClaimreward=2131361955;
        public static int cardIcon=2131361956;
        public static int cardImage=2131361957;
        public static int cardMain=2131361958;
        public static int cardReferTaskpoint=2131361959;
        public static int cardTaskDisclaimer=2131361960;
        public static int cardUploadTaskImage=2131361961;
        public static int cardWatchyoutubVideo=2131361962;
        public static int cbAgree=2131361966;
        public static int coin=2131361991;
        public static int container=2131362002;
        public static int content_frame=2131362005;
        public static int copycode_img=2131362009;
        public static int dot=2131362041;
        public static int etAmount=2131362068;
        public static int etCouponCode=2131362069;
        public static int etFeedback=2131362070;
        public static int etMobile=2131362071;
        public static int etNote=2131362072;
        public static int etReferralCode=2131362073;
        public static int fast_earn_desc=2131362079;
        public static int fast_earn_img=2131362080;
        public static int fast_earn_point=2131362081;
        public static int fast_earn_title=2131362082;
        public static int fast_earning_pg=2131362083;
        public static int fast_earning_taskrcv=2131362084;
        public static int fastearn_title_text=2131362085;
        public static int fastearningtask=2131362086;
        public static int fillhome=2131362091;
        public static int fillprofile=2131362092;
        public static int fillrefer=2131362093;
        public static int filltask=2131362094;
        public static int flash=2131362103;
        public static int frist_layout=2131362110;
        public static int gallery=2131362113;
        public static int get_text=2131362114;
        public static int giveaway_img=2131362121;
        public static int giveawaytext=2131362122;
        public static int gridrcv=2131362127;
        public static int home=2131362136;
        public static int homeBottomClose=2131362138;
        public static int homeBottomDesc=2131362139;
        public static int homeBottomTitle=2131362140;
        public static int icCoin=2131362143;
        public static int icColse=2131362144;
        public static int image1=2131362153;
        public static int image2=2131362154;
        public static int image3=2131362155;
        public static int image4=2131362156;
        public static int image5=2131362157;
        public static int image6=2131362158;
        public static int image7=2131362159;
        public static int img=2131362164;
        public static int imgBanner=2131362165;
        public static int imgTopBanner=2131362166;
        public static int ivArrow=2131362181;
        public static int ivBack=2131362182;
        public static int ivBanner=2131362183;
        public static int ivClose=2131362184;
        public static int ivDownArrow=2131362187;
        public static int ivFullImage=2131362188;
        public static int ivGIF=2131362189;
        public static int ivHistory=2131362190;
        public static int ivIcon=2131362191;
        public static int ivIconDailog=2131362192;
        public static int ivIconUpi=2131362193;
        public static int ivIconUpiSS=2131362194;
        public static int ivImage=2131362195;
        public static int ivLottie=2131362196;
        public static int ivLottieFullImage=2131362197;
        public static int ivLottieNoData=2131362198;
        public static int ivLottieTopBanner=2131362199;
        public static int ivLottieView=2131362200;
        public static int ivLottieViewDailog=2131362201;
        public static int ivNotiImageBig=2131362202;
        public static int ivPaymentStatusSS=2131362204;
        public static int ivPoweredBy=2131362205;
        public static int ivPoweredBySS=2131362206;
        public static int ivProfilePic=2131362207;
        public static int ivScanAndPay=2131362208;
        public static int ivShareSuccess=2131362209;
        public static int ivSmallIcon=2131362210;
        public static int ivSmallImage=2131362211;
        public static int ivStatus=2131362212;
        public static int ivStatus1=2131362213;
        public static int ivVideoTutorial=2131362216;
        public static int ivhelp=2131362245;
        public static int lBottom=2131362248;
        public static int lNew=2131362249;
        public static int lPickImage=2131362250;
        public static int lPoint=2131362251;
        public static int lPrivacy=2131362252;
        public static int lStory=2131362253;
        public static int lTaskMain=2131362254;
        public static int lWatch=2131362255;
        public static int labelTxt=2131362256;
        public static int layoutAds=2131362260;
        public static int layoutAllTasks=2131362261;
        public static int layoutBottomNavigation=2131362262;
        public static int layoutBtnClaim=2131362263;
        public static int layoutBtnInvite=2131362264;
        public static int layoutButton=2131362265;
        public static int layoutCompleteTask=2131362267;
        public static int layoutContent=2131362268;
        public static int layoutCopyCode=2131362269;
        public static int layoutCopyLink=2131362270;
        public static int layoutCouponCode=2131362271;
        public static int layoutDeleteAccount=2131362272;
        public static int layoutDeliveryDate=2131362273;
        public static int layoutDialog=2131362274;
        public static int layoutEdittext=2131362275;
        public static int layoutFeedback=2131362276;
        public static int layoutGiveawayCodes=2131362277;
        public static int layoutHighestPayingTask=2131362278;
        public static int layoutHome=2131362279;
        public static int layoutHotOffers=2131362280;
        public static int layoutIcon=2131362281;
        public static int layoutImage=2131362282;
        public static int layoutInflate=2131362283;
        public static int layoutIntroduction=2131362284;
        public static int layoutInvitePoints=2131362285;
        public static int layoutLogin=2131362286;
        public static int layoutLogout=2131362287;
        public static int layoutMain=2131362288;
        public static int layoutMe=2131362289;
        public static int layoutMore=2131362290;
        public static int layoutNote=2131362292;
        public static int layoutOptions=2131362293;
        public static int layoutParent=2131362294;
        public static int layoutParentBorder=2131362295;
        public static int layoutPayment=2131362296;
        public static int layoutPaymentSuccess=2131362297;
        public static int layoutPointHistory=2131362298;
        public static int layoutPoints=2131362299;
        public static int layoutPointsInner=2131362300;
        public static int layoutPointss=2131362301;
        public static int layoutPoweredBy=2131362302;
        public static int layoutRefer=2131362303;
        public static int layoutReferTaskPoints=2131362304;
        public static int layoutReply=2131362305;
        public static int layoutScanDetailsButtons=2131362306;
        public static int layoutScreenShot=2131362307;
        public static int layoutShare=2131362308;
        public static int layoutShareOther=2131362309;
        public static int layoutSlider=2131362310;
        public static int layoutSubTitle=2131362311;
        public static int layoutTags=2131362312;
        public static int layoutTask=2131362313;
        public static int layoutTaskBanner=2131362314;
        public static int layoutTearmsandcondition=2131362315;
        public static int layoutTodayStory=2131362316;
        public static int layoutTopAds=2131362318;
        public static int layoutTransaction=2131362319;
        public static int layoutUpi=2131362320;
        public static int layoutWallet=2131362321;
        public static int layoutWalletBalance=2131362322;
        public static int layoutWithdrawalHistory=2131362323;
        public static int layoutYoutubeImage=2131362324;
        public static int layoutcoupancode=2131362326;
        public static int layoutlock=2131362327;
        public static int layoutprivacy=2131362328;
        public static int layoutsuccess=2131362329;
        public static int layouttelegram=2131362330;
        public static int layoutwhatsapp=2131362331;
        public static int lblDailyLogin=2131362332;
        public static int lblLoadingAds=2131362333;
        public static int lblPoints=2131362335;
        public static int lblRate=2131362336;
        public static int lblSubTitle=2131362337;
        public static int lblcoupancode=2131362338;
        public static int line=2131362344;
        public static int linerlayout=2131362348;
        public static int loadSelectImage=2131362362;
        public static int ltSmallIcon=2131362366;
        public static int main=2131362368;
        public static int main_card=2131362369;
        public static int main_cardview=2131362370;
        public static int main_layout=2131362371;
        public static int nestedScrollView=2131362444;
        public static int only_status=2131362460;
        public static int photo_layout=2131362496;
        public static int pointShowlayout=2131362499;
        public static int point_show=2131362500;
        public static int probr=2131362507;
        public static int probrBanner=2131362508;
        public static int probrLoder=2131362509;
        public static int profile=2131362511;
        public static int profileimg=2131362512;
        public static int progressBar=2131362513;
        public static int progressBarFullImage=2131362514;
        public static int progressBarPay=2131362515;
        public static int progress_bar=2131362516;
        public static int progress_layout=2131362519;
        public static int quickrcv=2131362521;
        public static int quicktask_img=2131362522;
        public static int quicktask_title=2131362523;
        public static int ratingBar=2131362526;
        public static int reddem_CardView=2131362529;
        public static int redeem_layout=2131362530;
        public static int refer=2131362531;
        public static int referPart=2131362532;
        public static int refer_img=2131362533;
        public static int refer_layout=2131362534;
        public static int relBgImage=2131362535;
        public static int relMain=2131362536;
        public static int relPopup=2131362537;
        public static int relTitle=2131362538;
        public static int relTop=2131362539;
        public static int relVideoTutorial=2131362540;
        public static int rightLine=2131362547;
        public static int ruppeShowlayout=2131362557;
        public static int rvAdAppList=2131362558;
        public static int rvDailyLoginList=2131362559;
        public static int rvFootSteps=2131362560;
        public static int rvGiveawayCodeList=2131362561;
        public static int rvHistoryList=2131362562;
        public static int rvHomeBottomList=2131362563;
        public static int rvIconlist=2131362564;
        public static int rvList=2131362565;
        public static int rvSlider=2131362566;
        public static int rvSocialPlatforms=2131362567;
        public static int rvTaskItemList=2131362568;
        public static int rvTnC=2131362569;
        public static int rvTopSlider=2131362570;
        public static int scroll_layout=2131362584;
        public static int seeDetails_layout=2131362597;
        public static int sepLine=2131362601;
        public static int sepNote=2131362602;
        public static int share_imagview=2131362603;
        public static int show_trasid=2131362614;
        public static int showcode_layout=2131362615;
        public static int swipeRefreshLayout=2131362655;
        public static int tabLayout=2131362656;
        public static int task=2131362671;
        public static int task_Detailsshow_cardview=2131362672;
        public static int task_cardview=2131362673;
        public static int task_img=2131362674;
        public static int task_layout=2131362675;
        public static int title_text=2131362696;
        public static int toolbar=2131362698;
        public static int topbar=2131362703;
        public static int tvAllTasks=2131362717;
        public static int tvAllTasksCount=2131362718;
        public static int tvAmount=2131362719;
        public static int tvAmountSS=2131362720;
        public static int tvAmountSuccess=2131362721;
        public static int tvCouponCode=2131362724;
        public static int tvDay=2131362725;
        public static int tvDay1=2131362726;
        public static int tvDay2=2131362727;
        public static int tvDec=2131362728;
        public static int tvDescription=2131362730;
        public static int tvEmail=2131362731;
        public static int tvFromSS=2131362732;
        public static int tvFromSuccess=2131362733;
        public static int tvHighestPayingCount=2131362734;
        public static int tvHighestPayingTask=2131362735;
        public static int tvHint=2131362736;
        public static int tvImage=2131362737;
        public static int tvInvite=2131362738;
        public static int tvInviteCode=2131362739;
        public static int tvInviteIncome=2131362740;
        public static int tvInviteNo=2131362741;
        public static int tvLabel=2131362742;
        public static int tvMessage=2131362743;
        public static int tvName=2131362744;
        public static int tvNameSS=2131362745;
        public static int tvNameSuccess=2131362746;
        public static int tvPaymentProgress=2131362747;
        public static int tvPoints=2131362749;
        public static int tvPoints1=2131362750;
        public static int tvPointsDeductedSuccess=2131362751;
        public static int tvPointsDeduction=2131362752;
        public static int tvRaiseATicket=2131362753;
        public static int tvRateUs=2131362754;
        public static int tvReferTaskPoints=2131362755;
        public static int tvReply=2131362756;
        public static int tvSeeDetails=2131362757;
        public static int tvShareBtnNote=2131362758;
        public static int tvShareNote=2131362759;
        public static int tvShareTitle=2131362760;
        public static int tvSuccessMessage=2131362761;
        public static int tvSuccessMessageSS=2131362762;
        public static int tvTaskNote=2131362763;
        public static int tvTaskRupees=2131362764;
        public static int tvTaskTitle=2131362765;
        public static int tvTaskbalance=2131362766;
        public static int tvText=2131362768;
        public static int tvTitle=2131362769;
        public static int tvTodayStory=2131362770;
        public static int tvTopNote=2131362773;
        public static int tvTransactionDateSS=2131362774;
        public static int tvTransactionDateSuccess=2131362775;
        public static int tvTransactionIdSS=2131362776;
        public static int tvTransactionIdSuccess=2131362777;
        public static int tvUpiId=2131362778;
        public static int tvUpiIdSS=2131362779;
        public static int tvWalletPoints=2131362780;
        public static int tvWalletruppee=2131362781;
        public static int tvenddate=2131362834;
        public static int tvpoint=2131362835;
        public static int txtCondition=2131362836;
        public static int txtCoupenCode=2131362837;
        public static int txtCoupon=2131362838;
        public static int txtDate=2131362839;
        public static int txtDeliveryDate=2131362840;
        public static int txtFileName=2131362841;
        public static int txtInstall=2131362842;
        public static int txtMessage=2131362843;
        public static int txtNote=2131362844;
        public static int txtNotiDesc=2131362845;
        public static int txtNotiDescBig=2131362846;
        public static int txtNotiTitle=2131362847;
        public static int txtNotiTitleBig=2131362848;
        public static int txtPoint=2131362849;
        public static int txtPoints=2131362850;
        public static int txtSettleAmt=2131362851;
        public static int txtStatus=2131362852;
        public static int txtStatus1=2131362853;
        public static int txtSubTitle=2131362854;
        public static int txtSubtitle=2131362855;
        public static int txtTitle=2131362856;
        public static int txtTitleStory=2131362857;
        public static int txtTitleUpload=2131362858;
        public static int txtTxn=2131362859;
        public static int txtUpi=2131362860;
        public static int view2=2131362871;
        public static int viewSeparator=2131362872;
        public static int viewShine=2131362873;
        public static int viewline=2131362882;
        public static int viewpager=2131362883;
        public static int walletlayout=2131362887;
        public static int webDisclamier=2131362888;
        public static int webNote=2131362889;
        public static int webTaskStep=2131362890;
        public static int webView=2131362891;
        public static int webloader=2131362893;
        public static int withdraw=2131362899;

        private id() {
        }
    }


    public static final class layout {
        public static int activity_daliy_bonus_screen=2131558429;
        public static int activity_earning_history_screen=2131558430;
        public static int activity_feedback_screen=2131558431;
        public static int activity_frist_screen=2131558432;
        public static int activity_home=2131558433;
        public static int activity_invite_history_screen=2131558434;
        public static int activity_invite_screen=2131558435;
        public static int activity_mydtails_screen=2131558436;
        public static int activity_offer_information_screen=2131558437;
        public static int activity_offer_list_screen=2131558438;
        public static int activity_promo_code=2131558440;
        public static int activity_scan_and_pay_details_screen=2131558441;
        public static int activity_scan_and_pay_screen=2131558442;
        public static int activity_scan_screen=2131558443;
        public static int activity_singin_screen=2131558444;
        public static int activity_wallet_detail_screen=2131558445;
        public static int activity_web_show_screen=2131558446;
        public static int activity_withdraw_list_screen=2131558447;
        public static int activity_withdraw_sub_list_screen=2131558448;
        public static int common_lottie_image=2131558460;
        public static int fragment_refer_point_history=2131558496;
        public static int fragment_refer_user_history=2131558497;
        public static int home_bottom_grid=2131558501;
        public static int home_bottom_sheet_layout=2131558502;
        public static int inflate_fastearningtaskitem=2131558506;
        public static int inflate_home_fast_earning_task=2131558507;
        public static int inflate_home_grid=2131558508;
        public static int inflate_home_grid_item=2131558509;
        public static int inflate_home_quicktask=2131558510;
        public static int inflate_home_sinmgleslider_layout=2131558511;
        public static int item_earned_points_history=2131558512;
        public static int item_everyday_checkin=2131558513;
        public static int item_giveaway_gift_code=2131558515;
        public static int item_giveaway_social_media_icons=2131558516;
        public static int item_home_image_slider=2131558517;
        public static int item_home_single_slider=2131558518;
        public static int item_horizontal_tasks=2131558519;
        public static int item_redeem_options=2131558521;
        public static int item_redeem_points_history=2131558522;
        public static int item_redeem_sub_options_list=2131558523;
        public static int item_referred_user_list_history=2131558524;
        public static int item_simple_text=2131558525;
        public static int item_small_slider=2131558526;
        public static int item_task_list=2131558527;
        public static int layout_banner_ad=2131558533;
        public static int notification_btm_big=2131558592;
        public static int notification_only_image=2131558595;
        public static int notification_task=2131558596;
        public static int notification_top=2131558608;
        public static int notification_top_big=2131558609;
        public static int popup_ad_loader=2131558611;
        public static int popup_confirm_payment=2131558612;
        public static int popup_exit_app=2131558613;
        public static int popup_give_review=2131558614;
        public static int popup_home_data=2131558615;
        public static int popup_loader=2131558616;
        public static int popup_login=2131558617;
        public static int popup_logout=2131558618;
        public static int popup_message_notify=2131558619;
        public static int popup_not_enough_points=2131558620;
        public static int popup_not_enough_points_scan=2131558621;
        public static int popup_notes=2131558622;
        public static int popup_notify_win=2131558623;
        public static int popup_redeem=2131558624;
        public static int popup_refer_earn=2131558625;
        public static int popup_taskbalance=2131558626;
        public static int popup_update_app=2131558627;
        public static int popup_welcome_bonus=2131558628;
        public static int popup_win=2131558629;

        private layout() {
        }
    }


    public static final class mipmap {
        public static int app_icon=2131689472;

        private mipmap() {
        }
    }


    public static final class raw {
        public static int done=2131820545;
        public static int exit=2131820546;
        public static int home_fire=2131820547;
        public static int lottie_win=2131820548;
        public static int no_data_available=2131820549;
        public static int pending_anim=2131820551;
        public static int prize_box=2131820552;
        public static int refer_lottie=2131820553;
        public static int revert_anim=2131820554;
        public static int sad_emoji=2131820555;
        public static int scanandpay=2131820556;
        public static int see_ut_video=2131820557;
        public static int splash_lottie=2131820558;
        public static int touch_hand=2131820559;
        public static int wallet=2131820561;

        private raw() {
        }
    }


    public static final class string {
        public static int app_name=2131886115;
        public static int app_terms=2131886117;
        public static int default_web_client_id=2131886160;
        public static int enter_your_feedback=2131886162;
        public static int gcm_defaultSenderId=2131886173;
        public static int give_us_a_rating=2131886174;
        public static int google_api_key=2131886175;
        public static int google_app_id=2131886176;
        public static int google_crash_reporting_api_key=2131886177;
        public static int google_storage_bucket=2131886178;
        public static int hello_blank_fragment=2131886179;
        public static int oh_we_need_to_do_better=2131886305;
        public static int privacy_policy=2131886315;
        public static int project_id=2131886316;
        public static int rate_us=2131886317;
        public static int rate_us_please_message=2131886318;
        public static int titleTaskOffer=2131886341;
        public static int txtTaskDetails=2131886342;
        public static int underlined_claim_reward_text=2131886343;

        private string() {
        }
    }


    public static final class style {
        public static int Base_Theme_EldeLin=2131951706;
        public static int CustomProgressBar=2131951909;
        public static int MyTabLayoutTextAppearance=2131951948;
        public static int Progressbar_appcolor=2131951966;
        public static int Progressbar_white=2131951967;
        public static int TabTextAppearance=2131952049;
        public static int Theme_EldeLin=2131952208;

        private style() {
        }
    }


    public static final class styleable {
        public static int RecyclerViewPager_svp_colorActiveIndicator=0;
        public static int RecyclerViewPager_svp_colorInactiveIndicator=1;
        public static int RecyclerViewPager_svp_runAuto=2;
        public static int RecyclerViewPager_svp_timeMillis=3;
        public static int StoriesProgressView_progressCount=0;
        public static int Tile_android_background=2;
        public static int Tile_android_layout_height=4;
        public static int Tile_android_layout_margin=5;
        public static int Tile_android_layout_weight=6;
        public static int Tile_android_layout_width=3;
        public static int Tile_android_textColor=1;
        public static int Tile_android_textSize=0;
        public static int[] RecyclerViewPager;
        public static int[] StoriesProgressView;
        public static int[] Tile;

        static {
            RecyclerViewPager = new int[]{2130969736, 2130969737, 2130969738, 2130969739};
            StoriesProgressView = new int[]{2130969546};
            Tile = new int[]{16842901, 16842904, 16842964, 16842996, 16842997, 16842998, 16843137};
        }

        private styleable() {
        }
    }


    public static final class xml {
        public static int backup_rules=2132082688;
        public static int data_extraction_rules=2132082689;
        public static int filepaths=2132082691;

        private xml() {
        }
    }

    public R() {
    }
}
