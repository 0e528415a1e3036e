package com.brinotro.unicorncoloringbook.insurance;

public final class R {

    public static final class anim{
    	    public static final int fly_in_from_center=0x7f040000;
        	public static final int raise=0x7f040001;
    }
	
	public static final class array {
		public static final int brush_imgs=0x7f070000;
		public static final int bucket_imgs=0x7f070001;
		public static final int colorValues=0x7f070002;
	}

	public static final class attr {
		public static final int adSize = 0x7f010000;
		public static final int adSizes = 0x7f010001;
		public static final int adUnitId = 0x7f010002;
		public static final int layout_heightPercent = 0x7f010007;
		public static final int layout_marginBottomPercent = 0x7f01000c;
		public static final int layout_marginEndPercent = 0x7f01000e;
		public static final int layout_marginLeftPercent = 0x7f010009;
		public static final int layout_marginPercent = 0x7f010008;
		public static final int layout_marginRightPercent = 0x7f01000b;
		public static final int layout_marginStartPercent = 0x7f01000d;
		public static final int layout_marginTopPercent = 0x7f01000a;
		public static final int layout_widthPercent = 0x7f010006;
		public static final int lockPointerInBounds = 0x7f010005;
		public static final int pointerDrawable = 0x7f010003;
		public static final int radius = 0x7f010004;
	}

	public static final class color {
		public static final int black=0x7f080000;
		public static final int color1=0x7f080001;
		public static final int color10=0x7f080002;
		public static final int color11=0x7f080003;
		public static final int color12=0x7f080004;
		public static final int color13=0x7f080005;
		public static final int color14=0x7f080006;
		public static final int color15=0x7f080007;
		public static final int color16=0x7f080008;
		public static final int color17=0x7f080009;
		public static final int color18=0x7f08000a;
		public static final int color19=0x7f08000b;
		public static final int color2=0x7f08000c;
		public static final int color20=0x7f08000d;
		public static final int color21=0x7f08000e;
		public static final int color3=0x7f08000f;
		public static final int color4=0x7f080010;
		public static final int color5=0x7f080011;
		public static final int color6=0x7f080012;
		public static final int color7=0x7f080013;
		public static final int color8=0x7f080014;
		public static final int color9=0x7f080015;
		public static final int lightGray=0x7f080016;
		public static final int picker_background=0x7f080017;
		public static final int trans=0x7f080018;
		public static final int white=0x7f080019;
		public static final int yellow=0x7f08001a;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f090001;
		public static final int activity_vertical_margin=0x7f090002;
		public static final int aboutMargin=0x7f090000;
		public static final int brushSizeMargin=0x7f090003;
		public static final int buttonSideMargin=0x7f090004;
		public static final int dividerWidth=0x7f090005;
		public static final int fontChooserMargin=0x7f090006;
		public static final int gap=0x7f090007;
		public static final int gap_large=0x7f090008;
		public static final int gap_small=0x7f090009;
		public static final int icons_large=0x7f09000a;
		public static final int radius=0x7f09000b;
		public static final int text=0x7f09000c;
		public static final int textSizeBtnLarge=0x7f09000d;
		public static final int textSizeFontLarge=0x7f09000e;
		public static final int text_large=0x7f09000f;
	}

	public static final class drawable {
		public static final int about=0x7f020000;
		public static final int about_bg=0x7f020001;
		public static final int about_header=0x7f020002;
		public static final int back=0x7f020003;
		public static final int baner_bg=0x7f020004;
		public static final int bg=0x7f020005;
		public static final int blank_trans=0x7f020006;
		public static final int blank_white=0x7f020007;
		public static final int brush=0x7f020008;
		public static final int brush_1=0x7f020009;
		public static final int brush_10=0x7f02000a;
		public static final int brush_11=0x7f02000b;
		public static final int brush_12=0x7f02000c;
		public static final int brush_13=0x7f02000d;
		public static final int brush_14=0x7f02000e;
		public static final int brush_15=0x7f02000f;
		public static final int brush_16=0x7f020010;
		public static final int brush_17=0x7f020011;
		public static final int brush_18=0x7f020012;
		public static final int brush_19=0x7f020013;
		public static final int brush_2=0x7f020014;
		public static final int brush_20=0x7f020015;
		public static final int brush_21=0x7f020016;
		public static final int brush_3=0x7f020017;
		public static final int brush_4=0x7f020018;
		public static final int brush_5=0x7f020019;
		public static final int brush_6=0x7f02001a;
		public static final int brush_7=0x7f02001b;
		public static final int brush_8=0x7f02001c;
		public static final int brush_9=0x7f02001d;
		public static final int brush_size_1=0x7f02001e;
		public static final int brush_size_1_pressed=0x7f02001f;
		public static final int brush_size_2=0x7f020020;
		public static final int brush_size_2_pressed=0x7f020021;
		public static final int brush_size_3=0x7f020022;
		public static final int brush_size_3_pressed=0x7f020023;
		public static final int brush_size_4=0x7f020024;
		public static final int brush_size_4_pressed=0x7f020025;
		public static final int brush_size_5=0x7f020026;
		public static final int brush_size_5_pressed=0x7f020027;
		public static final int brush_size_close=0x7f020028;
		public static final int btn_next=0x7f020029;
		public static final int bucket=0x7f02002a;
		public static final int bucket_1=0x7f02002b;
		public static final int bucket_10=0x7f02002c;
		public static final int bucket_11=0x7f02002d;
		public static final int bucket_12=0x7f02002e;
		public static final int bucket_13=0x7f02002f;
		public static final int bucket_14=0x7f020030;
		public static final int bucket_15=0x7f020031;
		public static final int bucket_16=0x7f020032;
		public static final int bucket_17=0x7f020033;
		public static final int bucket_18=0x7f020034;
		public static final int bucket_19=0x7f020035;
		public static final int bucket_2=0x7f020036;
		public static final int bucket_20=0x7f020037;
		public static final int bucket_21=0x7f020038;
		public static final int bucket_3=0x7f020039;
		public static final int bucket_4=0x7f02003a;
		public static final int bucket_5=0x7f02003b;
		public static final int bucket_6=0x7f02003c;
		public static final int bucket_7=0x7f02003d;
		public static final int bucket_8=0x7f02003e;
		public static final int bucket_9=0x7f02003f;
		public static final int cancel=0x7f020040;
		public static final int choose_color=0x7f020041;
		public static final int choose_color_bg=0x7f020042;
		public static final int choose_color_bucket=0x7f020043;
		public static final int choose_color_pencil=0x7f020044;
		public static final int choose_picture=0x7f020045;
		public static final int choose_picture_header=0x7f020046;
		public static final int clear=0x7f020047;
		public static final int color_1=0x7f020048;
		public static final int color_10=0x7f020049;
		public static final int color_11=0x7f02004a;
		public static final int color_12=0x7f02004b;
		public static final int color_13=0x7f02004c;
		public static final int color_14=0x7f02004d;
		public static final int color_15=0x7f02004e;
		public static final int color_16=0x7f02004f;
		public static final int color_17=0x7f020050;
		public static final int color_18=0x7f020051;
		public static final int color_19=0x7f020052;
		public static final int color_2=0x7f020053;
		public static final int color_20=0x7f020054;
		public static final int color_21=0x7f020055;
		public static final int color_3=0x7f020056;
		public static final int color_4=0x7f020057;
		public static final int color_5=0x7f020058;
		public static final int color_6=0x7f020059;
		public static final int color_7=0x7f02005a;
		public static final int color_8=0x7f02005b;
		public static final int color_9=0x7f02005c;
		public static final int create_own=0x7f02005d;
		public static final int done_gallery=0x7f02005e;
		public static final int done_set_as_wallpaper=0x7f02005f;
		public static final int done_share=0x7f020060;
		public static final int edit_picture_bg=0x7f020061;
		public static final int empty_tall_divider=0x7f020062;
		public static final int erase=0x7f020063;
		public static final int eyedroper=0x7f020064;
		public static final int eyedropper=0x7f020065;
		public static final int eyedropper_circle=0x7f020066;
		public static final int footer=0x7f020067;
		public static final int frame=0x7f020068;
		public static final int gallery=0x7f020069;
		public static final int gallery_header=0x7f02006a;
		public static final int gradient_background=0x7f02006b;
		public static final int hand=0x7f02006c;
		public static final int header=0x7f02006d;
		public static final int home=0x7f02006e;
		public static final int home_no_bg=0x7f02006f;
		public static final int home_no_font=0x7f020070;
		public static final int homepage_bg=0x7f020071;
		public static final int homepage_header=0x7f020072;
		public static final int homepage_share=0x7f020073;
		public static final int icon=0x7f020074;
		public static final int image10_1=0x7f020075;
		public static final int image10_2=0x7f020076;
		public static final int image11_1=0x7f020077;
		public static final int image11_2=0x7f020078;
		public static final int image12_1=0x7f020079;
		public static final int image12_2=0x7f02007a;
		public static final int image13_1=0x7f02007b;
		public static final int image13_2=0x7f02007c;
		public static final int image14_1=0x7f02007d;
		public static final int image14_2=0x7f02007e;
		public static final int image15_1=0x7f02007f;
		public static final int image15_2=0x7f020080;
		public static final int image16_1=0x7f020081;
		public static final int image16_2=0x7f020082;
		public static final int image17_1=0x7f020083;
		public static final int image17_2=0x7f020084;
		public static final int image18_1=0x7f020085;
		public static final int image18_2=0x7f020086;
		public static final int image19_1=0x7f020087;
		public static final int image19_2=0x7f020088;
		public static final int image1_1=0x7f020089;
		public static final int image1_2=0x7f02008a;
		public static final int image20_1=0x7f02008b;
		public static final int image20_2=0x7f02008c;
		public static final int image21_1=0x7f02008d;
		public static final int image21_2=0x7f02008e;
		public static final int image22_1=0x7f02008f;
		public static final int image22_2=0x7f020090;
		public static final int image23_1=0x7f020091;
		public static final int image23_2=0x7f020092;
		public static final int image24_1=0x7f020093;
		public static final int image24_2=0x7f020094;
		public static final int image25_1=0x7f020095;
		public static final int image25_2=0x7f020096;
		public static final int image26_1=0x7f020097;
		public static final int image26_2=0x7f020098;
		public static final int image27_1=0x7f020099;
		public static final int image27_2=0x7f02009a;
		public static final int image28_1=0x7f02009b;
		public static final int image28_2=0x7f02009c;
		public static final int image29_1=0x7f02009d;
		public static final int image29_2=0x7f02009e;
		public static final int image2_1=0x7f02009f;
		public static final int image2_2=0x7f0200a0;
		public static final int image30_1=0x7f0200a1;
		public static final int image30_2=0x7f0200a2;
		public static final int image3_1=0x7f0200a3;
		public static final int image3_2=0x7f0200a4;
		public static final int image4_1=0x7f0200a5;
		public static final int image4_2=0x7f0200a6;
		public static final int image5_1=0x7f0200a7;
		public static final int image5_2=0x7f0200a8;
		public static final int image6_1=0x7f0200a9;
		public static final int image6_2=0x7f0200aa;
		public static final int image7_1=0x7f0200ab;
		public static final int image7_2=0x7f0200ac;
		public static final int image8_1=0x7f0200ad;
		public static final int image8_2=0x7f0200ae;
		public static final int image9_1=0x7f0200af;
		public static final int image9_2=0x7f0200b0;
		public static final int loading=0x7f0200b1;
		public static final int loading_splash=0x7f0200b2;
		public static final int more_apps=0x7f0200b3;
		public static final int move=0x7f0200b4;
		public static final int music_off=0x7f0200b5;
		public static final int music_on=0x7f0200b6;
		public static final int no=0x7f0200b7;
		public static final int ok=0x7f0200b8;
		public static final int pencil=0x7f0200b9;
		public static final int pencil_1=0x7f0200ba;
		public static final int pencil_10=0x7f0200bb;
		public static final int pencil_11=0x7f0200bc;
		public static final int pencil_12=0x7f0200bd;
		public static final int pencil_13=0x7f0200be;
		public static final int pencil_14=0x7f0200bf;
		public static final int pencil_15=0x7f0200c0;
		public static final int pencil_16=0x7f0200c1;
		public static final int pencil_17=0x7f0200c2;
		public static final int pencil_18=0x7f0200c3;
		public static final int pencil_19=0x7f0200c4;
		public static final int pencil_2=0x7f0200c5;
		public static final int pencil_20=0x7f0200c6;
		public static final int pencil_21=0x7f0200c7;
		public static final int pencil_3=0x7f0200c8;
		public static final int pencil_4=0x7f0200c9;
		public static final int pencil_5=0x7f0200ca;
		public static final int pencil_6=0x7f0200cb;
		public static final int pencil_7=0x7f0200cc;
		public static final int pencil_8=0x7f0200cd;
		public static final int pencil_9=0x7f0200ce;
		public static final int pencil_size_1=0x7f0200cf;
		public static final int pencil_size_1_pressed=0x7f0200d0;
		public static final int pencil_size_2=0x7f0200d1;
		public static final int pencil_size_2_pressed=0x7f0200d2;
		public static final int pencil_size_3=0x7f0200d3;
		public static final int pencil_size_3_pressed=0x7f0200d4;
		public static final int pencil_size_4=0x7f0200d5;
		public static final int pencil_size_4_pressed=0x7f0200d6;
		public static final int pencil_size_5=0x7f0200d7;
		public static final int pencil_size_5_pressed=0x7f0200d8;
		public static final int pencil_size_close=0x7f0200d9;
		public static final int pointer_arrows=0x7f0200da;
		public static final int pointer_simple=0x7f0200db;
		public static final int rate=0x7f0200dc;
		public static final int save=0x7f0200dd;
		public static final int selector_bg_btn_unlock=0x7f0200de;
		public static final int share=0x7f0200df;
		public static final int sound=0x7f0200e0;
		public static final int sound_bg=0x7f0200e1;
		public static final int sound_off=0x7f0200e2;
		public static final int sound_on=0x7f0200e3;
		public static final int splash=0x7f0200e4;
		public static final int undo=0x7f0200e5;
		public static final int yes=0x7f0200e6;
		public static final int zoom=0x7f0200e7;
		public static final int zoom_about=0x7f0200e8;
	}

	public static final class id {
		public static final int Cancel=0x7f0c001e;
		public static final int Ok=0x7f0c001d;
		public static final int aboutBtn=0x7f0c003f;
		public static final int activity_about_adview=0x7f0c000e;
		public static final int activity_about_main_linear_layout=0x7f0c0000;
		public static final int activity_gallery_adview=0x7f0c0016;
		public static final int activity_gallery_main_linear_layout=0x7f0c0014;
		public static final int adView=0x7f0c003b;
		public static final int animImg=0x7f0c0044;
		public static final int backBtn=0x7f0c0010;
		public static final int bottom=0x7f0c001c;
		public static final int brushSizeIcon=0x7f0c0035;
		public static final int brushSizeLayout=0x7f0c002d;
		public static final int brushSizeRadioGroup=0x7f0c002e;
		public static final int brushTxt=0x7f0c0005;
		public static final int bucketTxt=0x7f0c0004;
		public static final int cancelBtn=0x7f0c001f;
		public static final int clear=0x7f0c0029;
		public static final int clearTxt=0x7f0c0009;
		public static final int close_brush_size=0x7f0c002f;
		public static final int color=0x7f0c001a;
		public static final int colorLayout=0x7f0c0039;
		public static final int colorPickerBtn=0x7f0c003a;
		public static final int colorScrollView=0x7f0c0038;
		public static final int createOwnBtn=0x7f0c003e;
		public static final int dashBoard=0x7f0c002c;
		public static final int doneBtn=0x7f0c002b;
		public static final int drawingLayout=0x7f0c0021;
		public static final int erase=0x7f0c0026;
		public static final int eraseTxt=0x7f0c0006;
		public static final int eyedropperTxt=0x7f0c0007;
		public static final int fill=0x7f0c0024;
		public static final int footer=0x7f0c0037;
		public static final int galleryBtn=0x7f0c0012;
		public static final int gallery_grid_view=0x7f0c0015;
		public static final int grid_picture=0x7f0c0017;
		public static final int holdTxt=0x7f0c000c;
		public static final int home=0x7f0c0023;
		public static final int homeBtn=0x7f0c0001;
		public static final int howToUseTitle=0x7f0c0003;
		public static final int licensesLink=0x7f0c000d;
		public static final int moreAppsBtn=0x7f0c0040;
		public static final int okBtn=0x7f0c0020;
		public static final int pipette=0x7f0c0028;
		public static final int pipettePreview=0x7f0c0036;
		public static final int previewImage=0x7f0c000f;
		public static final int privacyLink=0x7f0c0002;
		public static final int radio1=0x7f0c0034;
		public static final int radio2=0x7f0c0033;
		public static final int radio3=0x7f0c0032;
		public static final int radio4=0x7f0c0031;
		public static final int radio5=0x7f0c0030;
		public static final int rateBtn=0x7f0c0041;
		public static final int relativePercent=0x7f0c0043;
		public static final int selectPicBtn=0x7f0c003d;
		public static final int select_frame_gridview=0x7f0c0042;
		public static final int shareBtn=0x7f0c0013;
		public static final int sound_settings=0x7f0c003c;
		public static final int startBtn=0x7f0c0045;
		public static final int stroke=0x7f0c0025;
		public static final int toggleMusic=0x7f0c0019;
		public static final int toggleSound=0x7f0c0018;
		public static final int top=0x7f0c001b;
		public static final int topMenu=0x7f0c0022;
		public static final int undo=0x7f0c0027;
		public static final int undoTxt=0x7f0c0008;
		public static final int wallpaperBtn=0x7f0c0011;
		public static final int zoom=0x7f0c002a;
		public static final int zoomOtherTxt=0x7f0c000b;
		public static final int zoomTxt=0x7f0c000a;
	}

	public static final class integer {
		public static final int google_play_services_version=0x7f0a0000;
	}

	public static final class layout {
		public static final int activity_about=0x7f030000;
		public static final int activity_done=0x7f030001;
		public static final int activity_gallery=0x7f030002;
		public static final int activity_grid_element=0x7f030003;
		public static final int activity_grid_element_gallery=0x7f030004;
		public static final int audio_dialog=0x7f030005;
		public static final int color_picker=0x7f030006;
		public static final int custom_dialog=0x7f030007;
		public static final int drawing_activity=0x7f030008;
		public static final int home=0x7f030009;
		public static final int licence_dialog=0x7f03000a;
		public static final int select_picture=0x7f03000b;
		public static final int splash=0x7f03000c;
	}

	public static final class raw {
		public static final int background=0x7f050000;
		public static final int bucket=0x7f050001;
		public static final int eraser=0x7f050002;
		public static final int hint=0x7f050003;
		public static final int pen=0x7f050004;
	}

	public static final class string {
		public static final int ApplovinKey=0x7f060007;
		public static final int admob_app_id=0x7f060008;
		public static final int admob_banner_id=0x7f060009;
		public static final int admob_intersitial_id_1=0x7f06000a;
		public static final int admob_intersitial_id_2=0x7f06000b;
		public static final int app_name=0x7f06000c;
		public static final int common_google_play_services_unknown_issue=0x7f060000;
		public static final int licenses_link=0x7f06000d;
		public static final int more_apps_link=0x7f06000e;
		public static final int notification_content=0x7f06000f;
		public static final int privacyLink=0x7f060010;
		public static final int rate_link=0x7f060011;
		public static final int s1=0x7f060001;
		public static final int s2=0x7f060002;
		public static final int s3=0x7f060003;
		public static final int s4=0x7f060004;
		public static final int s5=0x7f060005;
		public static final int s6=0x7f060006;
		public static final int share_body=0x7f060012;
		public static final int share_title=0x7f060013;
		public static final int shared_prefs=0x7f060014;
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f0b0000;
		public static final int AppTheme=0x7f0b0001;
		public static final int Theme_IAPTheme=0x7f0b0002;
		public static final int Theme_Transparent=0x7f0b0003;
	}

	public static final class styleable {
		public static final int[] AdsAttrs = {
			0x7f010000, 0x7f010001, 0x7f010002
		};
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] GradientView = {
			0x7f010003, 0x7f010004, 0x7f010005
		};
		public static final int GradientView_lockPointerInBounds = 2;
		public static final int GradientView_pointerDrawable = 0;
		public static final int GradientView_radius = 1;
		public static final int[] PercentLayout_Layout = {
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
		};
		public static final int PercentLayout_Layout_layout_heightPercent = 1;
		public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
		public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
		public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
		public static final int PercentLayout_Layout_layout_marginPercent = 2;
		public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
		public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
		public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
		public static final int PercentLayout_Layout_layout_widthPercent = 0;
	}
}
