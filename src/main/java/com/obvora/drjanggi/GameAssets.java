/*
 * Holds the game's texture regions, sounds and music as static fields that the rest of the program
 * reads directly, so they act as shared global state. load must run first: it stores the GLGame,
 * clears the profile texture slots, loads world.png and cuts the loading and app-icon regions from
 * it. game_Load then loads the remaining textures, slices every gameplay and UI region out of them
 * by pixel rectangle, loads the sound effects and localized count voices, and starts the
 * background music. reload, given a GLGame, reloads each texture that already exists or creates
 * any that is still null, then reloads the stored profile textures and restarts music. playMusic
 * and playSound check the PlayerRecord enable flags before any audio call.
 */
package com.obvora.drjanggi;

import app.render.Texture;
import app.render.TextureRegion;
import com.obvora.drjanggi.tool.ProfileImageLoader;
import com.obvora.drjanggi.tool.ProfileTexture;
import com.obvora.framework.Music;
import com.obvora.framework.Sound;
import com.obvora.framework.impl.GLGame;
import com.google.android.gms.common.images.ImageManager;

/**
 * Only static members and a private constructor, so the class is never instantiated and every
 * caller shares one set of assets.
 */
public class GameAssets {
	/**
	 * Set by load and read by game_Load for every Texture constructor and every getAudio call, so
	 * game_Load depends on load having run; reload uses its own parameter instead of this field.
	 */
	public static GLGame glgame = null;
    public static ImageManager im=null;

    static ProfileImageLoader gpMe = new ProfileImageLoader();
	static ProfileImageLoader gpOpp = new ProfileImageLoader();
	/**
	 * Fixed 100 slots of profile textures; load sets every slot to null and reload calls reload
	 * only on the slots that are non-null, so empty slots are skipped.
	 */
	public static final ProfileTexture gTexture[] = new ProfileTexture[100];
	
	/**
	 * load sets this to null and game_Load recreates it with an extra true argument, while reload,
	 * if it is still null, creates it through the two-argument constructor.
	 */
	public static Texture base128_texture=null;
	
	static TextureRegion sprLoadingWhite;
	/**
	 * Built in load from a TextureRegion constructor that takes plain numbers and no Texture, so
	 * it exists before any texture file is read.
	 */
	public static TextureRegion sprFull;
	static TextureRegion sprSUD;
	static TextureRegion sprPopup;
	static TextureRegion blackdot;
	/**
	 * load fills indices 0 to 17: slot 0 is a 302x72 region and slots 1 to 17 come from the grid
	 * loop.
	 */
	static final TextureRegion sprAppIcons[] = new TextureRegion[19];
	/**
	 * Nine 132x132 cells arranged in a 3x3 grid on the world texture, spaced 140 px apart on both
	 * axes, filled by game_Load.
	 */
	static final TextureRegion sprEmoticon[] = new TextureRegion[9];
	
	static Texture gameplay;
	static Texture world;
	static Texture game_ui;
	static Texture game_ui2;
	static TextureRegion janggi_board;
	static TextureRegion danger_position_marking;
	/**
	 * Two sets of eleven glyph regions. Set 1 repeats the x positions of set 0 exactly, 46 px
	 * lower, and entry 10 of each set is a narrow 10x29 glyph.
	 */
	static TextureRegion[][] Time_font;
	static TextureRegion[] gray_number_font;
	static TextureRegion[] sandtimer;
	static TextureRegion[] gauge_bar;
	static TextureRegion gauge_background;
	/**
	 * First index chooses one of three image sets, second index the size: 0 is 30x32, 1 is 42x44,
	 * 2 is 56x60, so a size index can be shared with janggi_pieces_shadow and select_pieces.
	 */
	static TextureRegion[][] janggi_pieces;
	/**
	 * Four sets of seven regions: entry 0 is 56x60, entries 1 to 4 are 42x44 and entries 5 and 6
	 * are 30x32. In sets 0 and 1, entry 1 sits at x 648 and entry 2 at x 597, while sets 2 and 3
	 * reverse those two columns.
	 */
	static TextureRegion[][] janggi_pieces_font;
	static TextureRegion[] janggi_pieces_shadow;
	static TextureRegion[][] select_pieces;
	static TextureRegion[] rating_icon;
	static TextureRegion[] result_win;
	static TextureRegion[] result_lose;
	static TextureRegion[] Announcement_Attack;
	static TextureRegion[] Announcement_defense;
	static TextureRegion[] Announcement_checkmate;
	
	static TextureRegion profile_box;
	static TextureRegion article_name_box;
	static TextureRegion credit_icon;
	static TextureRegion leaderboard_icon;
	static TextureRegion achievement_icon;
	static TextureRegion sound_icon;
	static TextureRegion music_icon;
	static TextureRegion help_icon;
	static TextureRegion more_game_icon;
	static TextureRegion pieces_change_icon;
	static TextureRegion creadits;
	static TextureRegion[] see_profile_icon;
	static TextureRegion[] see_fight_record_info_icon;
	static TextureRegion[] see_invite_icon;
	static TextureRegion[] see_setting_icon;
	static TextureRegion[] article_button;
	static TextureRegion article_button_background;
	static TextureRegion[] fight_list_box;
	static TextureRegion google_login_button;
	static TextureRegion google_logout_button;
	static TextureRegion google_logout_icon;
	static TextureRegion lockicon;
	static TextureRegion remote_control_box;
	static TextureRegion next_button_icon;
	static TextureRegion prev_button_icon;
	static TextureRegion last_button_icon;
	static TextureRegion first_button_icon;
	static TextureRegion long_button;
	static TextureRegion online_match_icon;
	static TextureRegion single2_match_icon;
	static TextureRegion match_button;
	static TextureRegion[] mid_button;
	static TextureRegion[] big_button;
	static TextureRegion small_button;
	static TextureRegion position_style_change_button;
	static TextureRegion background_texture;
	static TextureRegion background_texture_region;
	static TextureRegion toast_box;
	static TextureRegion small_exit_button;
	static TextureRegion popup_exit_button;
	static TextureRegion gameplay_ui_background;
	static TextureRegion[] game_menu_icon;
	static TextureRegion[] game_menu_button;
	static TextureRegion invitation_popup_background;
	static TextureRegion invitation_popup_button;
	
	static Sound pieces_sound;
	static Sound button_sound;
	static Sound Attack_sound;
	static Sound defend_sound;
    static Sound turn_pass_sound;
	static Sound connectPlayer_sound;
	static Sound fanfare;
	static Sound Emoticon_sound;
	/**
	 * Ten count-voice slots filled in reverse file order by game_Load, so slot n holds file number
	 * 10 - n; for example count_voice[7] is loaded from the file ending in _3.
	 */
	static Sound[] count_voice;
	/**
	 * This and Last_count are loaded only in the Korean branch of game_Load and are set to null
	 * otherwise, so a caller must check for null before handing them to playSound.
	 */
	static Sound Last_count_alim;
	static Sound Last_count;
	/**
	 * Stays null until game_Load loads it; reload restarts it only when it is non-null.
	 */
	static Music music = null;
	
	private GameAssets() {
		//do nothing
	}
	
	 /**
	  * Allocates fresh arrays and fresh Texture objects on every call, replacing earlier ones,
	  * then fills them. It reads world, which only load assigns, and glgame, which load stores, so
	  * it needs load to have run first.
	  */
	 static void game_Load() {
			// The arrays are allocated here rather than at their declarations, so every one of
			// these fields stays null until game_Load runs.
			Time_font = new TextureRegion[2][11];
			gray_number_font = new TextureRegion[11];
			sandtimer = new TextureRegion[2];
			gauge_bar = new TextureRegion[3];
			janggi_pieces = new TextureRegion[3][3];
			janggi_pieces_font = new TextureRegion[4][7];
			janggi_pieces_shadow = new TextureRegion[3];
			select_pieces = new TextureRegion[2][3];
			rating_icon = new TextureRegion[6];
			see_profile_icon = new TextureRegion[2];
			see_fight_record_info_icon = new TextureRegion[2];
			see_invite_icon = new TextureRegion[2];
			see_setting_icon = new TextureRegion[2];
			article_button = new TextureRegion[2];
			fight_list_box = new TextureRegion[2];
			mid_button = new TextureRegion[2];
			big_button = new TextureRegion[2];
			game_menu_icon = new TextureRegion[2];
			game_menu_button = new TextureRegion[2];
			result_win = new TextureRegion[2];
			result_lose = new TextureRegion[2];
			Announcement_Attack = new TextureRegion[2];
			Announcement_defense = new TextureRegion[2];
			Announcement_checkmate = new TextureRegion[2];
			count_voice = new Sound[10];

			// Each Texture is built from an asset file name through glgame; these four are created
			// here, while world comes from load.
			gameplay = new Texture(glgame, "gameplay.png");
			game_ui = new Texture(glgame, "UI.png");
			game_ui2 = new Texture(glgame, "UI2.png");
			// Replaces the null that load put here, which is why base128_texture is usable only
			// after game_Load.
			base128_texture = new Texture(glgame, "base128.png",true);
			
			// Set 0 is taken from the row at y 129 and set 1 from the row at y 190. Set 2 is back
			// on y 129 but shifted 150 px right, for example x 650 becomes x 800.
			janggi_pieces[0][0] = new TextureRegion(gameplay, 650, 129, 30, 32);
			janggi_pieces[0][1] = new TextureRegion(gameplay, 599, 129, 42, 44);
			janggi_pieces[0][2] = new TextureRegion(gameplay, 531, 129, 56, 60);
			janggi_pieces[1][0] = new TextureRegion(gameplay, 650, 190, 30, 32);
			janggi_pieces[1][1] = new TextureRegion(gameplay, 599, 190, 42, 44);
			janggi_pieces[1][2] = new TextureRegion(gameplay, 531, 190, 56, 60);
			janggi_pieces[2][0] = new TextureRegion(gameplay, 800, 129, 30, 32);
			janggi_pieces[2][1] = new TextureRegion(gameplay, 749, 129, 42, 44);
			janggi_pieces[2][2] = new TextureRegion(gameplay, 681, 129, 56, 60);
			
	        // Each shadow is larger than the piece of the same size index (43x45 against 30x32,
	        // 55x57 against 42x44, 70x73 against 56x60), so it extends past the piece outline.
	        janggi_pieces_shadow[0] = new TextureRegion(gameplay, 744, 650, 43, 45);
	        janggi_pieces_shadow[1] = new TextureRegion(gameplay, 689, 638, 55, 57);
	        janggi_pieces_shadow[2] = new TextureRegion(gameplay, 619, 622, 70, 73);
	        
	        // Highlight regions follow the same small-to-large size order as janggi_pieces, with
	        // set 1 taken 72 to 73 px lower than set 0.
	        select_pieces[0][0] = new TextureRegion(gameplay, 121, 861, 38, 38);
	        select_pieces[0][1] = new TextureRegion(gameplay, 69, 860, 50, 54);
	        select_pieces[0][2] = new TextureRegion(gameplay, 1, 860, 66, 70);
	        select_pieces[1][0] = new TextureRegion(gameplay, 120, 933, 38, 38);
	        select_pieces[1][1] = new TextureRegion(gameplay, 70, 933, 50, 54);
	        select_pieces[1][2] = new TextureRegion(gameplay, 1, 933, 66, 70);
	        
	        janggi_pieces_font[0][0] = new TextureRegion(gameplay, 529, 66, 56, 60);
	        janggi_pieces_font[0][1] = new TextureRegion(gameplay, 648, 82, 42, 44);
	        janggi_pieces_font[0][2] = new TextureRegion(gameplay, 597, 82, 42, 44);
	        janggi_pieces_font[0][3] = new TextureRegion(gameplay, 700, 82, 42, 44);
	        janggi_pieces_font[0][4] = new TextureRegion(gameplay, 752, 82, 42, 44);
	        janggi_pieces_font[0][5] = new TextureRegion(gameplay, 802, 94, 30, 32);
	        janggi_pieces_font[0][6] = new TextureRegion(gameplay, 841, 94, 30, 32);
	        
	        janggi_pieces_font[1][0] = new TextureRegion(gameplay, 529, 1, 56, 60);
	        janggi_pieces_font[1][1] = new TextureRegion(gameplay, 648, 17, 42, 44);
	        janggi_pieces_font[1][2] = new TextureRegion(gameplay, 597, 17, 42, 44);
	        janggi_pieces_font[1][3] = new TextureRegion(gameplay, 700, 17, 42, 44);
	        janggi_pieces_font[1][4] = new TextureRegion(gameplay, 752, 17, 42, 44);
	        janggi_pieces_font[1][5] = new TextureRegion(gameplay, 802, 29, 30, 32);
	        janggi_pieces_font[1][6] = new TextureRegion(gameplay, 841, 29, 30, 32);
	        
	        janggi_pieces_font[2][0] = new TextureRegion(gameplay, 529,  348, 56, 60);
	        janggi_pieces_font[2][1] = new TextureRegion(gameplay, 597,  364, 42, 44);
	        janggi_pieces_font[2][2] = new TextureRegion(gameplay, 648,  364, 42, 44);
	        janggi_pieces_font[2][3] = new TextureRegion(gameplay, 700,  364, 42, 44);
	        janggi_pieces_font[2][4] = new TextureRegion(gameplay, 752,  364, 42, 44);
	        janggi_pieces_font[2][5] = new TextureRegion(gameplay, 802,  376, 30, 32);
	        janggi_pieces_font[2][6] = new TextureRegion(gameplay, 841,  376, 30, 32);
	        
	        janggi_pieces_font[3][0] = new TextureRegion(gameplay, 529,  275, 56, 60);
	        janggi_pieces_font[3][1] = new TextureRegion(gameplay, 597,  291, 42, 44);
	        janggi_pieces_font[3][2] = new TextureRegion(gameplay, 648,  291, 42, 44);
	        janggi_pieces_font[3][3] = new TextureRegion(gameplay, 700,  291, 42, 44);
	        janggi_pieces_font[3][4] = new TextureRegion(gameplay, 752,  291, 42, 44);
	        janggi_pieces_font[3][5] = new TextureRegion(gameplay, 802,  303, 30, 32);
	        janggi_pieces_font[3][6] = new TextureRegion(gameplay, 841,  303, 30, 32);
	        
	        // Three 478x8 bar strips; gauge_background is 480x8, 2 px wider, so it extends past a
	        // bar of full width.
	        gauge_bar[0] = new TextureRegion(gameplay, 481, 1005, 478,8 );
	        gauge_bar[1] = new TextureRegion(gameplay, 1, 1015, 478,8 );
	        gauge_bar[2] = new TextureRegion(gameplay, 1, 1005, 478,8 );
	        // The board is the 528x628 rectangle at the texture origin, and the other gameplay
	        // regions come from outside it.
	        janggi_board = new TextureRegion(gameplay, 0,   0, 528, 628);
	        gauge_background = new TextureRegion(gameplay, 481, 1016, 480, 8);
	        
	        danger_position_marking = new TextureRegion(gameplay, 122, 826, 32, 32);
	        
	        // Index 0 and index 1 of each result array are separate regions of different sizes,
	        // 156x86 against 165x66 for a win.
	        result_win[0]= new TextureRegion(gameplay, 0,    727, 156, 86);
	        result_lose[0]= new TextureRegion(gameplay, 157,    725, 163, 89);
	        result_win[1]= new TextureRegion(gameplay, 1,  657, 165, 66);
	        result_lose[1]= new TextureRegion(gameplay, 177,  657, 188, 67);
	        
	        // Each announcement has two variants of different size taken from unrelated spots on
	        // gameplay.png, so the two index values do not share a layout.
	        Announcement_Attack[0]= new TextureRegion(gameplay, 362,  628, 250, 187);
	        Announcement_Attack[1]= new TextureRegion(gameplay, 749,  817, 273, 183);
	        Announcement_defense[0]= new TextureRegion(gameplay, 578,  815, 166, 185);
	        Announcement_defense[1]= new TextureRegion(gameplay, 176,  815, 400, 189);
	        Announcement_checkmate[0]= new TextureRegion(gameplay, 620, 695, 276, 119);
	        Announcement_checkmate[1]= new TextureRegion(gameplay, 529, 505, 350, 117);
	        
	        // From here on the regions are cut from UI.png instead of gameplay.png.
	        profile_box = new TextureRegion(game_ui, 10,125, 474, 282);
	        article_name_box = new TextureRegion(game_ui, 490,10, 474, 50);
	        // The 84x54 icons sit in one row at y 580 on an 85 px pitch starting at x 15;
	        // help_icon takes x 355 and credit_icon x 440, so the order of assignment is not the
	        // order of the columns.
	        leaderboard_icon = new TextureRegion(game_ui, 15,580, 84, 54);
	        achievement_icon = new TextureRegion(game_ui, 100,580, 84, 54);
	        sound_icon = new TextureRegion(game_ui, 185,580, 84, 54);
	        music_icon = new TextureRegion(game_ui, 270,580, 84, 54);
	        credit_icon = new TextureRegion(game_ui, 440,580, 84, 54);
	        help_icon = new TextureRegion(game_ui, 355,580, 84, 54);
	        more_game_icon = new TextureRegion(game_ui, 525,580, 84, 54);
	        pieces_change_icon = new TextureRegion(game_ui, 610,580, 84, 54);
	        creadits = new TextureRegion(game_ui, 515,100, 473, 410);
	        // Each see_* pair keeps index 0 at y 775 and index 1 at y 844, 69 px lower, and the
	        // four pairs step 69 px to the right from x 140.
	        see_profile_icon[0] = new TextureRegion(game_ui, 140,775, 64, 64);
	        see_profile_icon[1] = new TextureRegion(game_ui, 140,844, 64, 64);
			see_fight_record_info_icon[0] = new TextureRegion(game_ui, 209,775, 64, 64);
			see_fight_record_info_icon[1] = new TextureRegion(game_ui, 209,844, 64, 64);
			see_invite_icon[0] = new TextureRegion(game_ui, 278,775, 64, 64);
			see_invite_icon[1] = new TextureRegion(game_ui, 278,844, 64, 64);
			see_setting_icon[0] = new TextureRegion(game_ui, 347,775, 64, 64);
			see_setting_icon[1] = new TextureRegion(game_ui, 347,844, 64, 64);
			article_button[0] = new TextureRegion(game_ui, 10,775, 118, 78);
			article_button[1] =  new TextureRegion(game_ui, 10,853, 118, 78);
			article_button_background = new TextureRegion(game_ui, 495,850, 480, 80);
			fight_list_box[0] = new TextureRegion(game_ui, 11,935, 478, 88);
			fight_list_box[1] = new TextureRegion(game_ui, 495,935, 478, 88);
			google_login_button = new TextureRegion(game_ui, 850, 645, 139, 54);
			google_logout_button = new TextureRegion(game_ui, 565,780, 430, 64);
			google_logout_icon = new TextureRegion(game_ui, 465,790, 84, 54);
			lockicon = new TextureRegion(game_ui, 960 ,610, 26, 26);
			remote_control_box = new TextureRegion(game_ui, 10 ,485, 480, 74);
			next_button_icon = new TextureRegion(game_ui, 190 ,10, 84, 84);
			prev_button_icon = new TextureRegion(game_ui, 100 ,10, 84, 84);
			last_button_icon = new TextureRegion(game_ui, 280 ,10, 84, 84);
			first_button_icon = new TextureRegion(game_ui, 10 ,10, 84, 84);
			long_button = new TextureRegion(game_ui, 10 ,420, 430, 64);
			online_match_icon = new TextureRegion(game_ui, 260 ,20, 108, 86);
			single2_match_icon = new TextureRegion(game_ui, 370 ,20, 109, 86);
			match_button = new TextureRegion(game_ui, 10 ,10, 238, 110);
			
			// Two 13x21 frames at the bottom-right of UI.png, sitting next to each other 18 px
			// apart.
			sandtimer[0] = new TextureRegion(game_ui, 973 ,1003, 13, 21);
			sandtimer[1] = new TextureRegion(game_ui, 991 ,1003, 13, 21);
			
			// These two regions overlap: background_texture_region starts at y 507, which is 300
			// px into the 800 px tall background_texture that starts at y 207, and it has the same
			// x and width.
			background_texture = new TextureRegion(game_ui2, 530 ,207, 480, 800);
			background_texture_region = new TextureRegion(game_ui2, 530 ,507, 480, 80);
			position_style_change_button = new TextureRegion(game_ui2, 505 ,10, 82, 60);
			small_button = new TextureRegion(game_ui2, 500,75, 126, 56);
			mid_button[0] = new TextureRegion(game_ui2, 630,75, 144, 82);
			mid_button[1] = new TextureRegion(game_ui2, 780,75, 144, 82);
			big_button[0] = new TextureRegion(game_ui2, 10,370, 186, 82);
			big_button[1] = new TextureRegion(game_ui2, 200,370, 186, 82);
			gameplay_ui_background = new TextureRegion(game_ui2, 10,920, 480, 100);
			game_menu_icon[0] = new TextureRegion(game_ui2, 380 ,65, 36, 26);
			game_menu_icon[1] = new TextureRegion(game_ui2, 420 ,65, 36, 26);
			game_menu_button[0] = new TextureRegion(game_ui2, 440 ,135, 70, 70);
			game_menu_button[1] = new TextureRegion(game_ui2, 515 ,135, 70, 70);
			
			invitation_popup_background = new TextureRegion(game_ui2, 10 ,100, 420, 194);
			invitation_popup_button = new TextureRegion(game_ui2, 10 ,305, 150, 60);
			
			toast_box = new TextureRegion(game_ui2, 10 ,460, 294, 34);
			popup_exit_button = new TextureRegion(game_ui2, 940 ,15, 24, 32);
			small_exit_button = new TextureRegion(game_ui2, 370 ,10, 128, 42);
			
			// Six 50x44 cells at y 160 on a 55 px pitch, so rating_icon[k] starts at x 615 + 55k;
			// for example k = 5 gives 890.
			rating_icon[0] = new TextureRegion(game_ui2, 615 ,160, 50, 44);
			rating_icon[1] = new TextureRegion(game_ui2, 670 ,160, 50, 44);
			rating_icon[2] = new TextureRegion(game_ui2, 725 ,160, 50, 44);
			rating_icon[3] = new TextureRegion(game_ui2, 780 ,160, 50, 44);
			rating_icon[4] = new TextureRegion(game_ui2, 835 ,160, 50, 44);
			rating_icon[5] = new TextureRegion(game_ui2, 890 ,160, 50, 44);
			
			// Glyph widths vary from 16 to 26 px, so whatever draws these must advance by each
			// region's own width rather than by a fixed step.
			Time_font[0][0] = new TextureRegion(game_ui2, 229, 825, 24, 40);
			Time_font[0][1] = new TextureRegion(game_ui2, 253, 827, 16, 38);
			Time_font[0][2] = new TextureRegion(game_ui2, 275, 826, 24, 38);
			Time_font[0][3] = new TextureRegion(game_ui2, 300, 825, 25, 40);
			Time_font[0][4] = new TextureRegion(game_ui2, 325, 825, 26, 39);
			Time_font[0][5] = new TextureRegion(game_ui2, 351, 825, 25, 40);
			Time_font[0][6] = new TextureRegion(game_ui2, 377, 825, 24, 40);
			Time_font[0][7] = new TextureRegion(game_ui2, 403, 825, 24, 39);
			Time_font[0][8] = new TextureRegion(game_ui2, 428, 825, 26, 40);
			Time_font[0][9] = new TextureRegion(game_ui2, 454, 825, 24, 40);
			Time_font[0][10] = new TextureRegion(game_ui2,480, 831, 10, 29);
			
			Time_font[1][0] = new TextureRegion(game_ui2, 229, 871, 24, 40);
			Time_font[1][1] = new TextureRegion(game_ui2, 253, 873, 16, 38);
			Time_font[1][2] = new TextureRegion(game_ui2, 275, 872, 24, 38);
			Time_font[1][3] = new TextureRegion(game_ui2, 300, 871, 25, 40);
			Time_font[1][4] = new TextureRegion(game_ui2, 325, 871, 26, 39);
			Time_font[1][5] = new TextureRegion(game_ui2, 351, 871, 25, 40);
			Time_font[1][6] = new TextureRegion(game_ui2, 377, 871, 24, 40);
			Time_font[1][7] = new TextureRegion(game_ui2, 403, 871, 24, 39);
			Time_font[1][8] = new TextureRegion(game_ui2, 428, 871, 26, 40);
			Time_font[1][9] = new TextureRegion(game_ui2, 454, 871, 24, 40);
			Time_font[1][10] = new TextureRegion(game_ui2, 480, 877, 10, 29);
			
			// Eleven glyphs of 9 to 13 px width at y 842 to 845; the y offsets differ by a pixel
			// or two per glyph to follow where each one is placed in the image.
			gray_number_font[0] = new TextureRegion(game_ui2, 10, 844, 13, 20);
			gray_number_font[1] = new TextureRegion(game_ui2, 26, 845, 9, 19);
			gray_number_font[2] = new TextureRegion(game_ui2, 40, 844, 13, 20);
			gray_number_font[3] = new TextureRegion(game_ui2, 55, 844, 13, 20);
			gray_number_font[4] = new TextureRegion(game_ui2, 70, 845, 13, 19);
			gray_number_font[5] = new TextureRegion(game_ui2, 85, 845, 13, 19);
			gray_number_font[6] = new TextureRegion(game_ui2, 100, 844, 13, 20);
			gray_number_font[7] = new TextureRegion(game_ui2, 115, 845, 13, 19);
			gray_number_font[8] = new TextureRegion(game_ui2, 130, 844, 13, 20);
			gray_number_font[9] = new TextureRegion(game_ui2, 145, 844, 13, 20);
			gray_number_font[10] = new TextureRegion(game_ui2, 159, 842, 11, 22);
			
	        // Uses world, which game_Load does not create, so world must already hold the texture
	        // that load assigned.
	        sprEmoticon[0] = new TextureRegion(world, 600, 600, 132, 132); 
			sprEmoticon[1] = new TextureRegion(world, 740, 600, 132, 132); 
			sprEmoticon[2] = new TextureRegion(world, 880, 600, 132, 132);
			sprEmoticon[3] = new TextureRegion(world, 600, 740, 132, 132); 
			sprEmoticon[4] = new TextureRegion(world, 740, 740, 132, 132); 
			sprEmoticon[5] = new TextureRegion(world, 880, 740, 132, 132); 
			sprEmoticon[6] = new TextureRegion(world, 600, 880, 132, 132); 
			sprEmoticon[7] = new TextureRegion(world, 740, 880, 132, 132); 
			sprEmoticon[8] = new TextureRegion(world, 880, 880, 132, 132);
			// A 1x1 region of the world texture, so it can be stretched to any size as one solid
			// block.
			sprPopup = new TextureRegion(world, 250, 600, 343, 82);
			blackdot = new TextureRegion(world, 233, 623, 1, 1);
	        
			//게임사운드 불러오기
	        pieces_sound = glgame.getAudio().loadSound("pieces_sound.ogg");
	        // All sound effects are loaded through glgame.getAudio(), so a null glgame at this
	        // point would throw before any music loads.
	        button_sound = glgame.getAudio().loadSound("button.ogg");
	        Attack_sound = glgame.getAudio().loadSound("Attack.ogg");
	        defend_sound = glgame.getAudio().loadSound("defend.ogg");
	        turn_pass_sound = glgame.getAudio().loadSound("turn_pass.ogg");
	        connectPlayer_sound = glgame.getAudio().loadSound("connectPlayer.ogg");
	        fanfare = glgame.getAudio().loadSound("fanfare.ogg");
	        Emoticon_sound = glgame.getAudio().loadSound("popup.ogg");
	       
	        
	        // Music starts playing the moment it is loaded, but only if it is non-null and
	        // playMusic finds music enabled.
	        music=glgame.getAudio().loadMusic("FarAwayLand.ogg");
	        if(music != null)playMusic(music);
	        
	        // GameActivity.isKorean chooses which language set fills count_voice and decides
	        // whether the two Last_count sounds are loaded at all.
	        if(GameActivity.isKorean) {
		        // The reverse indexing maps file number k to slot 10 - k; for example kor_1 goes
		        // to slot 9 and kor_10 to slot 0.
		        count_voice[9] = glgame.getAudio().loadSound("kor_1.ogg");
		        count_voice[8] = glgame.getAudio().loadSound("kor_2.ogg");
		        count_voice[7] = glgame.getAudio().loadSound("kor_3.ogg");
		        count_voice[6] = glgame.getAudio().loadSound("kor_4.ogg");
		        count_voice[5] = glgame.getAudio().loadSound("kor_5.ogg");
		        count_voice[4] = glgame.getAudio().loadSound("kor_6.ogg");
		        count_voice[3] = glgame.getAudio().loadSound("kor_7.ogg");
		        count_voice[2] = glgame.getAudio().loadSound("kor_8.ogg");
		        count_voice[1] = glgame.getAudio().loadSound("kor_9.ogg");
		        count_voice[0] = glgame.getAudio().loadSound("kor_10.ogg");
				Last_count_alim = glgame.getAudio().loadSound("Kor_LastCount.ogg");
				Last_count = glgame.getAudio().loadSound("Kor_Last.ogg");
	        }
	        else {
		        count_voice[9] = glgame.getAudio().loadSound("eng_1.ogg");
		        count_voice[8] = glgame.getAudio().loadSound("eng_2.ogg");
		        count_voice[7] = glgame.getAudio().loadSound("eng_3.ogg");
		        count_voice[6] = glgame.getAudio().loadSound("eng_4.ogg");
		        count_voice[5] = glgame.getAudio().loadSound("eng_5.ogg");
		        count_voice[4] = glgame.getAudio().loadSound("eng_6.ogg");
		        count_voice[3] = glgame.getAudio().loadSound("eng_7.ogg");
		        count_voice[2] = glgame.getAudio().loadSound("eng_8.ogg");
		        count_voice[1] = glgame.getAudio().loadSound("eng_9.ogg");
		        count_voice[0] = glgame.getAudio().loadSound("eng_10.ogg");
		        
				// The English set has no last-count clips, so both fields are set to null
				// explicitly, which also clears any Korean sounds left from an earlier call.
				Last_count_alim = null;
				Last_count = null;
	        }
	}
		
		
	/**
	 * Sets up the assets needed before game_Load: it drops base128_texture, clears every profile
	 * slot and stores the GLGame for game_Load to use. It then loads world.png and cuts the
	 * loading, sprSUD and app-icon regions from it.
	 */
	static void load(GLGame glgame) {
	    // Set to null so that reload, if it runs before game_Load, creates base128.png afresh
	    // instead of reloading an old object.
	    base128_texture = null;
	    //기본소스
		sprFull = new TextureRegion(128,128,0,0,128,128);
		// Clearing every slot means that a later reload skips profile textures that were stored
		// before this call.
		for(int i=0; i<gTexture.length; ++i) gTexture[i]=null;

		GameAssets.glgame = glgame;
        world = new Texture(glgame, "world.png");
        sprLoadingWhite = new TextureRegion(world, 232, 642, 2, 2);
        sprSUD = new TextureRegion(world, 12, 775, 286, 170);
        // The unnumbered loop after this line fills slots 1 to 17 in a grid of 12 columns, placing
        // icon i at x = (i % 12) * 80 + 10 and y = (i / 12) * 226 + 464. For example i = 0 gives
        // (10, 464), i = 11 gives (890, 464) and i = 12 wraps to (10, 690).
        sprAppIcons[0] = new TextureRegion(world, 10, 950, 302, 72);
        
		// app icons laid out 12 per row on the world texture
		for(int i=0; i<17; ++i) sprAppIcons[i+1] = new TextureRegion(world, (i%12)*80+10, (i/12)*226+464, 72, 72);
	}
		
	/**
	 * Does nothing when PlayerRecord.MusicEnabled is false; otherwise it sets looping and a fixed
	 * volume of 0.1 before play, so the track repeats quietly.
	 */
	static void playMusic(Music music) {
		if(!PlayerRecord.MusicEnabled)return;
		music.setLooping(true);
		music.setVolume(0.1f);
		music.play();
	}
	
	/**
	 * Passes volfactor straight to Sound.play when sound is enabled, so the sound argument must be
	 * non-null then, because it is dereferenced without a check.
	 */
	static void playSound(Sound sound, float volfactor) {
		if(!PlayerRecord.SoundEnabled)return;
		sound.play(volfactor);
	}
	
	/**
	 * For each of the five textures it calls reload if the field is set and builds a new Texture
	 * if it is null, then reloads every non-null profile texture and restarts music. A texture
	 * created here this way has no regions pointing at it until game_Load or load builds them.
	 */
	static void reload(GLGame glgame) {
		// Using the glgame parameter rather than the static field, so this branch works even if
		// load has never stored one.
		if (world != null) world.reload();   
		else world = new Texture(glgame, "world.png");
		
		if (base128_texture != null) base128_texture.reload();
		else base128_texture = new Texture(glgame, "base128.png");
		
		if (gameplay != null) gameplay.reload();   
		else gameplay = new Texture(glgame, "gameplay.png");
		
		if (game_ui != null) game_ui.reload();   
		else game_ui = new Texture(glgame, "UI.png");
		
		if (game_ui2 != null) game_ui2.reload();   
		else game_ui2 = new Texture(glgame, "UI2.png");
		
		
        // Only the slots that are filled are reloaded, so the null slots left by load are skipped
        // without error.
        for(int i=0; i< gTexture.length; ++i) 
        	if (gTexture[i] != null) gTexture[i].reload();
		// Music is started again only if game_Load has already loaded it, and playMusic still
		// honours the music-enabled flag.
		if (music != null) playMusic(music);		
	}
	
}
