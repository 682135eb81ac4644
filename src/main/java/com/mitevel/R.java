package com.mitevel;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class string {
        public static final int app_name=0x7f030019;
        public static final int cancel_button=0x7f030023;
        public static final int continue_game_label=0x7f03001d;
        public static final int go_to_menu_button=0x7f030021;
        public static final int level=0x7f03001e;
        public static final int level_help_hit_1=0x7f030000;
        public static final int level_help_hit_2=0x7f030001;
        public static final int level_help_hit_3=0x7f030002;
        public static final int level_help_hit_4=0x7f030003;
        public static final int level_help_hit_5=0x7f030004;
        public static final int lose=0x7f030020;
        public static final int music_off_button=0x7f030027;
        public static final int music_on_button=0x7f030026;
        public static final int no=0x7f030018;
        public static final int ok_button=0x7f030022;
        public static final int sound_off_button=0x7f030025;
        public static final int sound_on_button=0x7f030024;
        public static final int start_game_label=0x7f03001c;
        public static final int start_new_game_question=0x7f03001b;
        public static final int start_new_game_question_title=0x7f03001a;
        public static final int tap_for_continue_hit=0x7f030008;
        public static final int upgrade_help_hit_1=0x7f030005;
        public static final int upgrade_help_hit_2=0x7f030006;
        public static final int upgrade_help_hit_3=0x7f030007;
        public static final int upgrade_init_rubies_description=0x7f03000b;
        public static final int upgrade_kill_bonus_description=0x7f030009;
        public static final int upgrade_missile=0x7f03000d;
        public static final int upgrade_rubies_bonus_description=0x7f03000a;
        public static final int upgrade_title_attack_distance=0x7f030012;
        public static final int upgrade_title_attack_power=0x7f030013;
        public static final int upgrade_title_attack_radius=0x7f030014;
        public static final int upgrade_title_attack_speed=0x7f030010;
        public static final int upgrade_title_land_damage_radius=0x7f030015;
        public static final int upgrade_title_live=0x7f03000f;
        public static final int upgrade_title_move_speed=0x7f030011;
        public static final int upgrade_title_speed=0x7f030016;
        public static final int upgrade_title_value=0x7f03000e;
        public static final int upgrade_unit=0x7f03000c;
        public static final int win=0x7f03001f;
        public static final int yes=0x7f030017;
    }
    public static final class style {
        /** Тема Activity без эффектов анимации. */
        public static final int noAnimationActivity=0x7f040000;
    }
}
