package com.brinedor.fotochargelock;

public final class R {
	public static final class anim {
		public static final int fade_out=2130968587;
		public static final int slide_left=2130968608;
		public static final int slide_out_toleft=2130968614;
		public static final int slide_in_fromright=2130968606;
	}
	public static final class id {
		public static final int adViewContainer=2131558527;
		public static final int ad_divider_line=2131558806;
		public static final int adbody_parent=2131558800;
		public static final int adcontainer=2131558702;
		public static final int battersettingview=2131558558;
		public static final int bg_view=2131558700;
		public static final int both=2131558405;
		public static final int btn_back=2131558481;
		public static final int btn_setting=2131558538;
		public static final int btn_switch=2131558701;
		public static final int cameraPreview_afl=2131558440;
		public static final int clickRounder=2131558803;
		public static final int click_frame=2131558802;
		public static final int container=2131558526;
		public static final int custom_clock=2131558537;
		public static final int decimal=2131558406;
		public static final int fl_continuous=2131558548;
		public static final int fl_speed=2131558545;
		public static final int fl_trickle=2131558552;
		public static final int half_gray=2131558532;
		public static final int icon_bg=2131558795;
		public static final int icon_frame=2131558793;
		public static final int icon_roundbg=2131558794;
		public static final int imageFrame=2131558790;
		public static final int image_bg=2131558699;
		public static final int img_bg=2131558531;
		public static final int img_icon=2131558535;
		public static final int integer=2131558407;
		public static final int invisible=2131558403;
		public static final int iv_charge_finish=2131558556;
		public static final int iv_notification_launcher=2131558810;
		public static final int iv_notify_icon=2131558818;
		public static final int iv_unlock=2131558542;
		public static final int layout_bg=2131558530;
		public static final int lin_ad=2131558533;
		public static final int line=2131558540;
		public static final int line_mirror=2131558534;
		public static final int ll_notice=2131558557;
		public static final int ll_parent=2131558543;
		public static final int ll_progress=2131558544;
		public static final int nativeAdBody=2131558801;
		public static final int nativeAdCallToAction=2131558805;
		public static final int nativeAdContainer=2131558789;
		public static final int nativeAdIcon=2131558796;
		public static final int nativeAdImage=2131558791;
		public static final int nativeAdSocialContext=2131558792;
		public static final int nativeAdTitle=2131558799;
		public static final int nativeFrameLayout=2131558788;
		public static final int pb_charge_continuous=2131558550;
		public static final int pb_charge_speed=2131558546;
		public static final int pb_charge_trickle=2131558554;
		public static final int pb_progress_continuous=2131558551;
		public static final int pb_progress_speed=2131558547;
		public static final int pb_progress_trickle=2131558555;
		public static final int roungbg=2131558804;
		public static final int slidetounlock=2131558541;
		public static final int text_2=2131558549;
		public static final int text_3=2131558553;
		public static final int text_frame=2131558797;
		public static final int text_tip_view=2131558536;
		public static final int textview_date=2131558708;
		public static final int textview_date_num=2131558709;
		public static final int textview_time=2131558707;
		public static final int title_parent=2131558798;
		public static final int tv__notification_level=2131558813;
		public static final int tv__notification_temperature=2131558814;
		public static final int tv_level=2131558539;
		public static final int tv_notification_app_name=2131558811;
		public static final int tv_notify_content=2131558816;
		public static final int tv_notify_title=2131558815;
		public static final int tv_notify_title_detail=2131558817;
		public static final int tv_notifycation_title=2131558819;
		public static final int tv_remaining_time=2131558812;
		public static final int visible=2131558404;
	}
	public static final class attr {
		public static final int androidtext=2130772016;
		public static final int animationVelocity=2130771999;
		public static final int aspect=2130772006;
		public static final int autoStart=2130772014;
		public static final int dividerWidth=2130771968;
		public static final int el_contentLayout=2130771970;
		public static final int el_duration=2130771971;
		public static final int el_headerLayout=2130771969;
		public static final int endValue=2130772012;
		public static final int formatText=2130772013;
		public static final int incrementValue=2130772010;
		public static final int insetBottom=2130772005;
		public static final int insetLeft=2130772002;
		public static final int insetRight=2130772003;
		public static final int insetTop=2130772004;
		public static final int max=2130772018;
		public static final int measureFactor=2130772001;
		public static final int mlpb_arrow_height=2130771979;
		public static final int mlpb_arrow_width=2130771978;
		public static final int mlpb_background_color=2130771973;
		public static final int mlpb_enable_circle_background=2130771977;
		public static final int mlpb_inner_radius=2130771972;
		public static final int mlpb_max=2130771981;
		public static final int mlpb_progress=2130771980;
		public static final int mlpb_progress_color=2130771974;
		public static final int mlpb_progress_stoke_width=2130771975;
		public static final int mlpb_progress_text_color=2130771983;
		public static final int mlpb_progress_text_size=2130771982;
		public static final int mlpb_progress_text_visibility=2130771984;
		public static final int mlpb_show_arrow=2130771976;
		public static final int numberProgressBarStyle=2130772027;
		public static final int offColor=2130771996;
		public static final int offDrawable=2130771986;
		public static final int onColor=2130771995;
		public static final int onDrawable=2130771985;
		public static final int prefix=2130772007;
		public static final int progress=2130772017;
		public static final int progress_reached_bar_height=2130772021;
		public static final int progress_reached_color=2130772020;
		public static final int progress_text_color=2130772024;
		public static final int progress_text_offset=2130772025;
		public static final int progress_text_size=2130772023;
		public static final int progress_text_visibility=2130772026;
		public static final int progress_unreached_bar_height=2130772022;
		public static final int progress_unreached_color=2130772019;
		public static final int radius1=2130772000;
		public static final int startValue=2130772011;
		public static final int suffix=2130772008;
		public static final int thumbColor=2130771997;
		public static final int thumbDrawable=2130771987;
		public static final int thumbPressedColor=2130771998;
		public static final int thumb_height=2130771994;
		public static final int thumb_margin=2130771988;
		public static final int thumb_marginBottom=2130771990;
		public static final int thumb_marginLeft=2130771991;
		public static final int thumb_marginRight=2130771992;
		public static final int thumb_marginTop=2130771989;
		public static final int thumb_width=2130771993;
		public static final int timeInterval=2130772009;
		public static final int type=2130772015;
	}
	public static final class color {
		public static final int colorAccent=2131230722;
		public static final int colorPrimary=2131230720;
		public static final int colorPrimaryDark=2131230721;
		public static final int text_content_main=2131230726;
		public static final int text_content_num=2131230729;
		public static final int text_content_percent=2131230728;
		public static final int text_content_sub=2131230727;
		public static final int text_content_unlock=2131230730;
		public static final int text_percent_high=2131230724;
		public static final int text_percent_low=2131230725;
		public static final int white=2131230723;
	}
	public static final class drawable {
		public static final int charging_finish=2130837706;
		public static final int btn_cancel=2130837540;
		public static final int btn_setup_battery=2130837666;
		public static final int camera_back=2130837703;
		public static final int charge_default=2130837705;
		public static final int charging_progress=2130837707;
		public static final int charging_progressbar=2130837708;
		public static final int charging_progressbar_horizontal=2130837709;
		public static final int dot=2130837738;
		public static final int mirror=2130837979;
		public static final int notify_low_power_save=2130838021;
		public static final int notify_high_temp_save=2130838019;
		public static final int txtborder=2130838101;
		public static final int unlock=2130838103;
		public static final int notifycation_battery_icon=2130838022;
		public static final int notifycation_charg_full_icon=2130838023;
		public static final int notifycation_temp_icon=2130838024;
		public static final int charging_stage_bg=2130837710;
		public static final int charging_stage_bg_1=2130837711;
		public static final int view_roundbackground=2130838111;
	}
	public static final class layout {
		public static final int activity_camera_new_simple=2130903042;
		public static final int activity_lock_screen=2130903050;
		public static final int battery_setting_view=2130903081;
		public static final int custom_clock=2130903084;
		public static final int native_ad_view=2130903109;
		public static final int notification_battery=2130903111;
		public static final int notification_low_power_alter=2130903112;
		public static final int notifycation_charg_full_alter=2130903113;
	}
	public static final class string {
		public static final int app_name=2131099653;
		public static final int battery_capacity=2131099681;
		public static final int battery_info=2131099674;
		public static final int battery_switch=2131099682;
		public static final int battery_temperature=2131099679;
		public static final int battery_voltage=2131099680;
		public static final int camera_open_error=2131099656;
		public static final int charge_continuous=2131099660;
		public static final int charge_continuous_des=2131099663;
		public static final int charge_full=2131099666;
		public static final int charge_full_remaining_time=2131099658;
		public static final int charge_protect=2131099657;
		public static final int charge_speed=2131099659;
		public static final int charge_speed_des=2131099662;
		public static final int charge_trickle=2131099661;
		public static final int charge_trickle_des=2131099664;
		public static final int charging_mirror_tip=2131099685;
		public static final int charging_screen=2131099684;
		public static final int com_crashlytics_android_build_id=2131099655;
		public static final int hour=2131099676;
		public static final int minute=2131099677;
		public static final int no_charge=2131099667;
		public static final int no_network_connection_toast=2131099654;
		public static final int notify_charg_full=2131099673;
		public static final int notify_click_optimize=2131099668;
		public static final int notify_current_level=2131099669;
		public static final int notify_current_temp=2131099670;
		public static final int notify_higher_42=2131099672;
		public static final int notify_lower_20=2131099671;
		public static final int optimize=2131099678;
		public static final int power_remaining=2131099683;
		public static final int remainning_time=2131099675;
		public static final int slide_to_unlock=2131099665;
	}
	public static final class style {
		public static final int AppBaseTheme=2131165187;
		public static final int AppTheme=2131165188;
		public static final int NumberProgressBar_Beauty_Red=2131165191;
		public static final int NumberProgressBar_Default=2131165189;
		public static final int NumberProgressBar_Funny_Orange=2131165195;
		public static final int NumberProgressBar_Grace_Yellow=2131165194;
		public static final int NumberProgressBar_Passing_Green=2131165190;
		public static final int NumberProgressBar_Relax_Blue=2131165193;
		public static final int NumberProgressBar_Twinkle_Night=2131165196;
		public static final int NumberProgressBar_Warning_Red=2131165192;
	}
	public static final class styleable {
		/**  Attributes that can be used with a Themes.
		   {@link #Themes_numberProgressBarStyle} 
		*/
		public static final int[] Themes=new int[]{2130772027, 2130772125};
		/**  Attributes that can be used with a NumberProgressBar.
		   {@link #NumberProgressBar_max com.brinedor.fotochargelock:max}
		   {@link #NumberProgressBar_progress com.brinedor.fotochargelock:progress}
		   {@link #NumberProgressBar_progress_reached_bar_height com.brinedor.fotochargelock:progress_reached_bar_height}
		   {@link #NumberProgressBar_progress_reached_color com.brinedor.fotochargelock:progress_reached_color}
		   {@link #NumberProgressBar_progress_text_color com.brinedor.fotochargelock:progress_text_color}
		   {@link #NumberProgressBar_progress_text_offset com.brinedor.fotochargelock:progress_text_offset}
		   {@link #NumberProgressBar_progress_text_size com.brinedor.fotochargelock:progress_text_size}
		   {@link #NumberProgressBar_progress_text_visibility com.brinedor.fotochargelock:progress_text_visibility}
		   {@link #NumberProgressBar_progress_unreached_bar_height com.brinedor.fotochargelock:progress_unreached_bar_height}
		   {@link #NumberProgressBar_progress_unreached_color com.brinedor.fotochargelock:progress_unreached_color}
		*/
		public static final int[] NumberProgressBar=new int[]{2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022,
				2130772023, 2130772024, 2130772025, 2130772026};
		/**  Attributes that can be used with a CounterView.
		   {@link #CounterView_androidtext com.brinedor.fotochargelock:androidtext}
		   {@link #CounterView_autoStart com.brinedor.fotochargelock:autoStart}
		   {@link #CounterView_endValue com.brinedor.fotochargelock:endValue}
		   {@link #CounterView_formatText com.brinedor.fotochargelock:formatText}
		   {@link #CounterView_incrementValue com.brinedor.fotochargelock:incrementValue}
		   {@link #CounterView_prefix com.brinedor.fotochargelock:prefix}
		   {@link #CounterView_startValue com.brinedor.fotochargelock:startValue}
		   {@link #CounterView_suffix com.brinedor.fotochargelock:suffix}
		   {@link #CounterView_timeInterval com.brinedor.fotochargelock:timeInterval}
		   {@link #CounterView_type com.brinedor.fotochargelock:type}
		*/
		public static final int[] CounterView=new int[]{2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013,
				2130772014, 2130772015, 2130772016};
		/**  Attributes that can be used with a ExpandableLayout.
		   {@link #ExpandableLayout_el_contentLayout com.brinedor.fotochargelock:el_contentLayout}
		   {@link #ExpandableLayout_el_duration com.brinedor.fotochargelock:el_duration}
		   {@link #ExpandableLayout_el_headerLayout com.brinedor.fotochargelock:el_headerLayout}
		*/
		public static final int[] ExpandableLayout=new int[]{2130771969, 2130771970, 2130771971};
		/**  Attributes that can be used with a HorizontalListView.
		   {@link #HorizontalListView_android_divider android:divider}
		   {@link #HorizontalListView_android_fadingEdgeLength android:fadingEdgeLength}
		   {@link #HorizontalListView_android_requiresFadingEdge android:requiresFadingEdge}
		   {@link #HorizontalListView_dividerWidth com.brinedor.fotochargelock:dividerWidth}
		*/
		public static final int[] HorizontalListView=new int[]{16842976, 16843049, 16843685, 2130771968};
		/**  Attributes that can be used with a LockPatternView.
		   {@link #LockPatternView_aspect com.brinedor.fotochargelock:aspect}
		*/
		public static final int[] LockPatternView=new int[]{2130772006};
		/**  Attributes that can be used with a CircleProgressBar.
		   {@link #CircleProgressBar_mlpb_arrow_height com.brinedor.fotochargelock:mlpb_arrow_height}
		   {@link #CircleProgressBar_mlpb_arrow_width com.brinedor.fotochargelock:mlpb_arrow_width}
		   {@link #CircleProgressBar_mlpb_background_color com.brinedor.fotochargelock:mlpb_background_color}
		   {@link #CircleProgressBar_mlpb_enable_circle_background com.brinedor.fotochargelock:mlpb_enable_circle_background}
		   {@link #CircleProgressBar_mlpb_inner_radius com.brinedor.fotochargelock:mlpb_inner_radius}
		   {@link #CircleProgressBar_mlpb_max com.brinedor.fotochargelock:mlpb_max}
		   {@link #CircleProgressBar_mlpb_progress com.brinedor.fotochargelock:mlpb_progress}
		   {@link #CircleProgressBar_mlpb_progress_color com.brinedor.fotochargelock:mlpb_progress_color}
		   {@link #CircleProgressBar_mlpb_progress_stoke_width com.brinedor.fotochargelock:mlpb_progress_stoke_width}
		   {@link #CircleProgressBar_mlpb_progress_text_color com.brinedor.fotochargelock:mlpb_progress_text_color}
		   {@link #CircleProgressBar_mlpb_progress_text_size com.brinedor.fotochargelock:mlpb_progress_text_size}
		   {@link #CircleProgressBar_mlpb_progress_text_visibility com.brinedor.fotochargelock:mlpb_progress_text_visibility}
		   {@link #CircleProgressBar_mlpb_show_arrow com.brinedor.fotochargelock:mlpb_show_arrow}
		*/
		public static final int[] CircleProgressBar=new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
				2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130772089,
				2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097};
		/**  Attributes that can be used with a SwitchButton.
		   {@link #SwitchButton_animationVelocity com.brinedor.fotochargelock:animationVelocity}
		   {@link #SwitchButton_insetBottom com.brinedor.fotochargelock:insetBottom}
		   {@link #SwitchButton_insetLeft com.brinedor.fotochargelock:insetLeft}
		   {@link #SwitchButton_insetRight com.brinedor.fotochargelock:insetRight}
		   {@link #SwitchButton_insetTop com.brinedor.fotochargelock:insetTop}
		   {@link #SwitchButton_measureFactor com.brinedor.fotochargelock:measureFactor}
		   {@link #SwitchButton_offColor com.brinedor.fotochargelock:offColor}
		   {@link #SwitchButton_offDrawable com.brinedor.fotochargelock:offDrawable}
		   {@link #SwitchButton_onColor com.brinedor.fotochargelock:onColor}
		   {@link #SwitchButton_onDrawable com.brinedor.fotochargelock:onDrawable}
		   {@link #SwitchButton_radius1 com.brinedor.fotochargelock:radius1}
		   {@link #SwitchButton_thumbColor com.brinedor.fotochargelock:thumbColor}
		   {@link #SwitchButton_thumbDrawable com.brinedor.fotochargelock:thumbDrawable}
		   {@link #SwitchButton_thumbPressedColor com.brinedor.fotochargelock:thumbPressedColor}
		   {@link #SwitchButton_thumb_margin com.brinedor.fotochargelock:thumb_margin}
		   {@link #SwitchButton_thumb_marginBottom com.brinedor.fotochargelock:thumb_marginBottom}
		   {@link #SwitchButton_thumb_marginLeft com.brinedor.fotochargelock:thumb_marginLeft}
		   {@link #SwitchButton_thumb_marginRight com.brinedor.fotochargelock:thumb_marginRight}
		   {@link #SwitchButton_thumb_marginTop com.brinedor.fotochargelock:thumb_marginTop}
		   {@link #SwitchButton_thumb_height com.brinedor.fotochargelock:thumb_height}
		   {@link #SwitchButton_thumb_width com.brinedor.fotochargelock:thumb_width}
		*/
		public static final int[] SwitchButton=new int[]{2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991,
				2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999,
				2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005};
		public static final int SwitchButton_thumb_margin=0x03;
		public static final int SwitchButton_thumb_marginTop=0x04;
		public static final int SwitchButton_thumb_marginBottom=0x05;
		public static final int ExpandableLayout_el_headerLayout=0;
		public static final int SwitchButton_thumb_marginLeft=0x06;
		public static final int HorizontalListView_android_fadingEdgeLength=0;
		public static final int SwitchButton_thumb_marginRight=0x07;
		public static final int SwitchButton_thumb_width=0x08;
		public static final int ExpandableLayout_el_contentLayout=1;
		public static final int SwitchButton_thumb_height=0x09;
		public static final int SwitchButton_onColor=0x0a;
		public static final int SwitchButton_offColor=0x0b;
		public static final int SwitchButton_thumbColor=0x0c;
		public static final int CounterView_prefix=0;
		public static final int SwitchButton_thumbPressedColor=0x0d;
		public static final int HorizontalListView_android_requiresFadingEdge=2;
		public static final int SwitchButton_animationVelocity=0x0e;
		public static final int SwitchButton_radius1=0x0f;
		public static final int SwitchButton_measureFactor=0x10;
		public static final int SwitchButton_insetLeft=0x11;
		public static final int ExpandableLayout_el_duration=2;
		public static final int SwitchButton_insetRight=0x12;
		public static final int SwitchButton_insetTop=0x13;
		public static final int SwitchButton_insetBottom=0x14;
		public static final int CounterView_suffix=1;
		public static final int CounterView_timeInterval=2;
		public static final int CounterView_incrementValue=3;
		public static final int CounterView_startValue=4;
		public static final int CounterView_endValue=5;
		public static final int CounterView_formatText=6;
		public static final int CounterView_autoStart=7;
		public static final int LockPatternView_aspect=0;
		public static final int HorizontalListView_android_divider=1;
		public static final int CounterView_type=8;
		public static final int NumberProgressBar_progress=0;
		public static final int CounterView_androidtext=9;
		public static final int NumberProgressBar_progress_unreached_color=2;
		public static final int Themes_numberProgressBarStyle=0;
		public static final int NumberProgressBar_progress_reached_color=3;
		public static final int NumberProgressBar_progress_reached_bar_height=4;
		public static final int NumberProgressBar_progress_unreached_bar_height=5;
		public static final int NumberProgressBar_progress_text_size=6;
		public static final int NumberProgressBar_progress_text_color=7;
		public static final int NumberProgressBar_progress_text_offset=8;
		public static final int NumberProgressBar_progress_text_visibility=9;
		public static final int HorizontalListView_dividerWidth=3;
		public static final int CircleProgressBar_mlpb_inner_radius=0;
		public static final int NumberProgressBar_max=1;
		public static final int CircleProgressBar_mlpb_background_color=1;
		public static final int CircleProgressBar_mlpb_progress_color=2;
		public static final int CircleProgressBar_mlpb_progress_stoke_width=3;
		public static final int CircleProgressBar_mlpb_show_arrow=4;
		public static final int CircleProgressBar_mlpb_enable_circle_background=5;
		public static final int CircleProgressBar_mlpb_arrow_width=6;
		public static final int CircleProgressBar_mlpb_arrow_height=7;
		public static final int CircleProgressBar_mlpb_progress=8;
		public static final int CircleProgressBar_mlpb_max=9;
		public static final int CircleProgressBar_mlpb_progress_text_size=10;
		public static final int CircleProgressBar_mlpb_progress_text_color=11;
		public static final int CircleProgressBar_mlpb_progress_text_visibility=12;
		public static final int SwitchButton_onDrawable=0x00;
		public static final int SwitchButton_offDrawable=0x01;
		public static final int SwitchButton_thumbDrawable=0x02;
	}
}
