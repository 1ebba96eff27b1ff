package com.alpha.common.utility;

public final class R {

    public static final class attr {
        public static int cil_image_scale_type = 2130968792;
        public static int cil_lottie_auto_play = 2130968793;
        public static int cil_lottie_loop = 2130968794;
        public static int cil_lottie_scale_type = 2130968795;
        public static int cil_progress_bar_color = 2130968796;
        public static int cil_progress_bar_size = 2130968797;
        public static int tb_backIconSrc = 2130969775;
        public static int tb_backIconSrcTint = 2130969776;
        public static int tb_backVisibility = 2130969777;
        public static int tb_headerBg = 2130969778;
        public static int tb_historyIconSrc = 2130969779;
        public static int tb_historyIconTint = 2130969780;
        public static int tb_historyVisibility = 2130969781;
        public static int tb_pointsText = 2130969782;
        public static int tb_pointsTextColor = 2130969783;
        public static int tb_pointsTextFont = 2130969784;
        public static int tb_titleText = 2130969785;
        public static int tb_titleTextColor = 2130969786;
        public static int tb_titleTextFont = 2130969787;
        public static int tb_titleVisibility = 2130969788;
        public static int tb_walletBackground = 2130969789;
        public static int tb_walletBackgroundTint = 2130969790;
        public static int tb_walletCoinSrc = 2130969791;
        public static int tb_walletVisibility = 2130969792;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099684;
        public static int transparent = 2131100469;
        public static int white = 2131100473;

        private color() {
        }
    }

    public static final class dimen {
        public static int applovin_banner_height = 2131166026;
        public static int design_bottom_navigation_height = 2131166048;
        public static int design_bottom_navigation_margin = 2131166053;
        public static int design_fab_image_size = 2131166061;
        public static int dim_0 = 2131166093;
        public static int dim_0_5 = 2131166094;
        public static int dim_0_7 = 2131166095;
        public static int dim_1 = 2131166096;
        public static int dim_10 = 2131166097;
        public static int dim_100 = 2131166098;
        public static int dim_11 = 2131166099;
        public static int dim_110 = 2131166100;
        public static int dim_12 = 2131166101;
        public static int dim_120 = 2131166102;
        public static int dim_13 = 2131166103;
        public static int dim_130 = 2131166104;
        public static int dim_135 = 2131166105;
        public static int dim_14 = 2131166106;
        public static int dim_140 = 2131166107;
        public static int dim_145 = 2131166108;
        public static int dim_15 = 2131166109;
        public static int dim_150 = 2131166110;
        public static int dim_16 = 2131166111;
        public static int dim_160 = 2131166112;
        public static int dim_17 = 2131166113;
        public static int dim_170 = 2131166114;
        public static int dim_18 = 2131166115;
        public static int dim_180 = 2131166116;
        public static int dim_190 = 2131166117;
        public static int dim_1_5 = 2131166118;
        public static int dim_2 = 2131166119;
        public static int dim_20 = 2131166120;
        public static int dim_200 = 2131166121;
        public static int dim_24 = 2131166122;
        public static int dim_240 = 2131166123;
        public static int dim_25 = 2131166124;
        public static int dim_250 = 2131166125;
        public static int dim_270 = 2131166126;
        public static int dim_28 = 2131166127;
        public static int dim_280 = 2131166128;
        public static int dim_3 = 2131166129;
        public static int dim_30 = 2131166130;
        public static int dim_300 = 2131166131;
        public static int dim_31 = 2131166132;
        public static int dim_32 = 2131166133;
        public static int dim_33 = 2131166134;
        public static int dim_330 = 2131166135;
        public static int dim_34 = 2131166136;
        public static int dim_35 = 2131166137;
        public static int dim_350 = 2131166138;
        public static int dim_38 = 2131166139;
        public static int dim_385 = 2131166140;
        public static int dim_4 = 2131166141;
        public static int dim_40 = 2131166142;
        public static int dim_400 = 2131166143;
        public static int dim_45 = 2131166144;
        public static int dim_450 = 2131166145;
        public static int dim_5 = 2131166146;
        public static int dim_50 = 2131166147;
        public static int dim_54 = 2131166148;
        public static int dim_55 = 2131166149;
        public static int dim_56 = 2131166150;
        public static int dim_6 = 2131166151;
        public static int dim_60 = 2131166152;
        public static int dim_61 = 2131166153;
        public static int dim_65 = 2131166154;
        public static int dim_7 = 2131166155;
        public static int dim_70 = 2131166156;
        public static int dim_8 = 2131166157;
        public static int dim_80 = 2131166158;
        public static int dim_9 = 2131166159;
        public static int dim_90 = 2131166160;
        public static int header_height = 2131166166;
        public static int textSize_10 = 2131166822;
        public static int textSize_11 = 2131166823;
        public static int textSize_12 = 2131166824;
        public static int textSize_13 = 2131166825;
        public static int textSize_14 = 2131166826;
        public static int textSize_15 = 2131166827;
        public static int textSize_16 = 2131166828;
        public static int textSize_17 = 2131166829;
        public static int textSize_18 = 2131166830;
        public static int textSize_20 = 2131166831;
        public static int textSize_22 = 2131166832;
        public static int textSize_24 = 2131166833;
        public static int textSize_26 = 2131166834;
        public static int textSize_28 = 2131166835;
        public static int textSize_36 = 2131166836;
        public static int textSize_6 = 2131166837;
        public static int textSize_7 = 2131166838;
        public static int textSize_8 = 2131166839;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int history = 2131230926;
        public static int ic_back = 2131230931;
        public static int iv_back = 2131230988;
        public static int wallet_balance_bg = 2131231145;

        private drawable() {
        }
    }

    public static final class id {
        public static int center = 2131361967;
        public static int centerCrop = 2131361968;
        public static int centerInside = 2131361969;
        public static int commonProgressBar = 2131361996;
        public static int fitCenter = 2131362095;
        public static int fitEnd = 2131362096;
        public static int fitStart = 2131362097;
        public static int fitXY = 2131362099;
        public static int icCoin = 2131362143;
        public static int ivCommonGIF = 2131362185;
        public static int ivCommonImage = 2131362186;
        public static int ivToolbarBack = 2131362214;
        public static int ivToolbarHistory = 2131362215;
        public static int layoutCommonImage = 2131362266;
        public static int layoutMain = 2131362288;
        public static int layoutToolbarPoints = 2131362317;
        public static int ltCommonLottie = 2131362365;
        public static int matrix = 2131362396;
        public static int parentLayoutPointsHistory = 2131362487;
        public static int tvToolbarPoints = 2131362771;
        public static int tvToolbarTitle = 2131362772;

        private id() {
        }
    }

    public static final class layout {
        public static int common_toolbar_layout = 2131558461;
        public static int every_image_inflate_layout = 2131558495;

        private layout() {
        }
    }

    public static final class style {
        public static int Base_Theme_CommonUtilities = 2131951705;
        public static int Progressbar_Black = 2131951964;
        public static int Theme_CashGuru = 2131952201;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CommonImageInflate = {
                2130968792, 2130968793, 2130968794, 2130968795,
                2130968796, 2130968797
        };
        public static int CommonImageInflate_cil_image_scale_type = 0;
        public static int CommonImageInflate_cil_lottie_auto_play = 1;
        public static int CommonImageInflate_cil_lottie_loop = 2;
        public static int CommonImageInflate_cil_lottie_scale_type = 3;
        public static int CommonImageInflate_cil_progress_bar_color = 4;
        public static int CommonImageInflate_cil_progress_bar_size = 5;
        public static int[] CommonToolbar = {
                2130969775, 2130969776, 2130969777, 2130969778,
                2130969779, 2130969780, 2130969781, 2130969782,
                2130969783, 2130969784, 2130969785, 2130969786,
                2130969787, 2130969788, 2130969789, 2130969790,
                2130969791, 2130969792
        };
        public static int CommonToolbar_tb_backIconSrc = 0;
        public static int CommonToolbar_tb_backIconSrcTint = 1;
        public static int CommonToolbar_tb_backVisibility = 2;
        public static int CommonToolbar_tb_headerBg = 3;
        public static int CommonToolbar_tb_historyIconSrc = 4;
        public static int CommonToolbar_tb_historyIconTint = 5;
        public static int CommonToolbar_tb_historyVisibility = 6;
        public static int CommonToolbar_tb_pointsText = 7;
        public static int CommonToolbar_tb_pointsTextColor = 8;
        public static int CommonToolbar_tb_pointsTextFont = 9;
        public static int CommonToolbar_tb_titleText = 10;
        public static int CommonToolbar_tb_titleTextColor = 11;
        public static int CommonToolbar_tb_titleTextFont = 12;
        public static int CommonToolbar_tb_titleVisibility = 13;
        public static int CommonToolbar_tb_walletBackground = 14;
        public static int CommonToolbar_tb_walletBackgroundTint = 15;
        public static int CommonToolbar_tb_walletCoinSrc = 16;
        public static int CommonToolbar_tb_walletVisibility = 17;

        private styleable() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132082690;

        private xml() {
        }
    }
}
