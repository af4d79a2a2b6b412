/*
 * Runs a two-player janggi match on one device, with BaseScene.player at the bottom edge and
 * BaseScene.player2 drawn turned 180 degrees at the top. ui_mode moves the game through three
 * phases: a ready phase where each side picks a piece layout and presses ready, a play phase, and
 * a result phase. Each frame process() caps dt and handles touches and buttons. It then advances
 * panel scrolling, the checkmate delay, the highlight blinking and the move animation, and
 * render() and ui_render() draw from the same fields. When the animated piece arrives,
 * pieces_process() commits the move, removes any captured piece, evaluates check and checkmate
 * through set_Announcement_timer(), and passes the turn. A game ends by king capture, by checkmate
 * after a 3-second notice, or by give-up; retry swaps the sides' affiliations and rebuilds the
 * board with clear() followed by game_init_setting().
 */
package com.obvora.drjanggi;

import android.content.res.Resources;

import com.obvora.drjanggi.tool.DigitCounter;
import com.obvora.drjanggi.tool.RatingAndImageUtils;
import com.obvora.drjanggi.tool.ScreenPadManager;
import com.obvora.framework.impl.GLGame;
import math.Vector2;

/**
 * Board, piece arrays, touch flags, dt, batcher and the move viewer come from the superclasses;
 * the fields below hold only this screen's phase, notice, result and button state.
 */
public class GamePlayScreen2 extends GameScene{
	// ui_mode를 바꾸기 위한 def
	private static final int DEF_UI_MODE_GAME_READY=0;
	/**
	 * ui_scroling_process() reads these values: READY slides in the ready panel, PLAY the
	 * pass/give-up bar, and END the result panel.
	 */
	private static final int DEF_UI_MODE_GAME_PLAY=1;
	private static final int DEF_UI_MODE_GAME_END=2;
	// game_frame バックグランドの大きさ
	private float game_play_ui_background_size;
	// game_play_ui v. scrolling pixel
	private float ui_center_position;
	// ui_mode 0, 1, 2의 UI scrolling pixel
	private float ui_mode_0_scrolling_ui_position_y;
	/**
	 * Each offset is 0 when its panel is in place and 220 when it is parked off-screen;
	 * ui_render() adds it outward from ui_center_position, so the bottom side moves down and the
	 * top side moves up.
	 */
	private float ui_mode_1_scrolling_ui_position_y;
	private float ui_mode_2_scrolling_ui_position_y;
	// jang announcement timer
	private float result_judgment_view_timer;
	/**
	 * GameTime at which the check or escape notice began; render shows each notice for 1 second
	 * after it, and -10 marks the notice as already expired.
	 */
	private float isAnnouncement_kill_timer;
	private float isAnnouncement_defense_timer;
	// selected pieces index position
	private int select_pieces_position_index_x;
	/**
	 * Board indexes of the last tapped destination, set when a move starts and used by render to
	 * place the selection marker; clear() sets them to -1.
	 */
	private int select_pieces_position_index_y;
	// move pieces direction. cos, sin
	private float move_pieces_direction_cos;
	/**
	 * Unit direction toward the target, taken from the angle returned by pieces_move_setting() and
	 * multiplied by each frame's step length.
	 */
	private float move_pieces_direction_sin;
	// selected pieces size
	private float select_pieces_size;
	// player_W, player_L, player2_W, player2_L
	private DigitCounter player_W;
	/**
	 * Win/loss tallies carry across retries because only init() zeroes them; the result panel
	 * draws them digit by digit.
	 */
	private DigitCounter player_L;
	private DigitCounter player2_W;
	private DigitCounter player2_L;
	// player_pieces_score, player2_pieces_score
	private String player_pieces_score;
	/**
	 * Score text shown under each side's label; it changes only when game_init_setting() runs or a
	 * capture lowers a score.
	 */
	private String player2_pieces_score;
	// game end를 결정하는 bool값
	private boolean player_Win;
	/**
	 * Setting any of these four marks the game as over (game_end_check); result_come_out() is the
	 * opposite test and gates board taps.
	 */
	private boolean player_Lose;
	private boolean player2_Win;
	private boolean player2_Lose;
	// isPlayer_Give_up, isPlayer2_Give_up
	private boolean isPlayerGive_up;
	/**
	 * Once either flag is set, both give-up buttons are ignored until clear() resets them.
	 */
	private boolean isPlayer2Give_up;
	// isPlayer_position_change left, right
	private boolean isPlayer_position_change_left;
	/**
	 * Toggled by the bottom side's layout buttons to pick which value pair goes into
	 * position_style_data; clear() does not reset these toggles, so a layout choice carries into
	 * the next game.
	 */
	private boolean isPlayer_position_change_right;
	// isPlayer2_position_change left, right
	private boolean isPlayer2_position_change_left;
	/**
	 * Same toggles for the top side's layout buttons.
	 */
	private boolean isPlayer2_position_change_right;
	// game 시작을 결정하는 bool값
	private boolean isGameStart;
	// 기물 이동 투명도 상하 control bool값
	private boolean is_move_pieces_position_view_alpha_up;
	// 장군, 멍군 체크용 bool값
	private boolean isAnnouncement_check_mate;
	/**
	 * isAnnouncement_check_mate holds the checkmate notice and delays the result panel;
	 * isAnnouncement_defense_check is armed when check is given so that the next position without
	 * check plays the escape notice once.
	 */
	private boolean isAnnouncement_defense_check;
	// 장군, 장, 멍군 공지를 띄운 진영
	private int Announcement_check_mate_affiliation;
	/**
	 * Affiliation of the side credited with each notice; render turns a notice 180 degrees when it
	 * belongs to player.
	 */
	private int Announcement_kill_affiliation;
	private int Announcement_defense_affiliation;
	// retry_button_index, out_button_index
	private int retry_button_index;
	/**
	 * Pad indexes returned by screen_pad.AddPad, used with check_Button, ActivatePad/DeActivatePad
	 * and m_ScreenPad lookups.
	 */
	private int out_button_index;
	// pass, 기권, 준비, 상차림 전환 버튼 index
	private int player2_pass_button_index;
	private int player2_give_up_button_index;
	private int player2_setting_complete_button_index;
	private int player2_position_style_change_button_Right_index;
	private int player2_position_style_change_button_Left_index;
	private int player_pass_button_index;
	private int player_give_up_button_index;
	private int player_setting_complete_button_index;
	private int player_position_style_change_button_Left_index;
	private int player_position_style_change_button_Right_index;
	
	/**
	 * Registers the twelve pads once. Later resets go through init() and clear(), so the same
	 * instance can host repeated games. ui_render() overwrites the starting positions of the
	 * ready, pass and give-up pads every frame. The layout-toggle and retry/out pads keep the
	 * coordinates given here, with the toggles scaled by view_max_zoom_width.
	 */
	GamePlayScreen2(){
		// screen_pad 생성
		screen_pad = new ScreenPadManager(20);
		// move_pieces_viewer 생성
		move_pieces_Viewer = new JanggiPiece(-1, -1);
		// player W, L count
		player_W = new DigitCounter(0);
		player_L = new DigitCounter(0);
		// player2 W, L count
		player2_W = new DigitCounter(0);
		player2_L = new DigitCounter(0);
		//장 공지 출력용 timer 값 초기화
		isAnnouncement_kill_timer = -10.0f;
		isAnnouncement_defense_timer = -10.0f;
		//장/멍군 field 초기화
		isAnnouncement_defense_check = false;
		isAnnouncement_check_mate = false;
		//장/멍군 진영 field 초기화
		Announcement_kill_affiliation = -1;
		Announcement_defense_affiliation = -1;
		// game setting / playing ui를 결정하기 위한 v. 값
		ui_center_position = (GameState.DEF_GAME_HEIGHT - 314.0f)*0.6f;
		// ! game setting ui !
		// player2 pass 버튼 screen_pad add
		player2_pass_button_index = screen_pad.AddPad(-1000, (int)-GameState.DEF_GAME_HEIGHT+(int)ui_center_position, 107, 50);
		// player2 기권 버튼 screen_pad add
		player2_give_up_button_index = screen_pad.AddPad(-1000, (int)-GameState.DEF_GAME_HEIGHT+(int)ui_center_position, 107, 50);
		// player2 준비완료 버튼 screen_pad add
		player2_setting_complete_button_index = screen_pad.AddPad(0, GameState.DEF_GAME_HEIGHT-(int)ui_center_position, 107, 50);
		//진영 오른쪽 상차림 음양 전환 버튼 screen_pad add
		player2_position_style_change_button_Right_index = screen_pad.AddPad((int)(-130*BaseScene.view_max_zoom_width), -200, 80, 80);
		//진영 왼쪽 상차림 음양 전환 버튼 screen_pad add
		player2_position_style_change_button_Left_index = screen_pad.AddPad((int)(137*BaseScene.view_max_zoom_width), -200, 80, 80);
		// player pass 버튼 screen_pad add
		player_pass_button_index = screen_pad.AddPad(-155, GameState.DEF_GAME_HEIGHT-(int)ui_center_position, 107, 50);
		// player 기권 버튼 screen_pad add
		player_give_up_button_index = screen_pad.AddPad(155, GameState.DEF_GAME_HEIGHT-(int)ui_center_position, 107, 50);
		// player 준비완료 버튼 screen_pad add
		player_setting_complete_button_index = screen_pad.AddPad(0, GameState.DEF_GAME_HEIGHT-(int)ui_center_position, 107, 50);
		//진영 왼쪽 상차림 음양 전환 버튼 screen_pad add
		player_position_style_change_button_Left_index = screen_pad.AddPad((int)(-130*BaseScene.view_max_zoom_width), 200, 80, 80);
		//진영 오른쪽 상차림 음양 전환 버튼 screen_pad add
		player_position_style_change_button_Right_index = screen_pad.AddPad((int)(137*BaseScene.view_max_zoom_width), 200, 80, 80);
		// retry 버튼 screen_pad add
		retry_button_index = screen_pad.AddPad(-130, 0, 100, 30);
		// out 버튼 screen_pad add
		out_button_index = screen_pad.AddPad(130, 0, 100, 30);
		// game_ui_background, game_ui_background_inversion의 크기 설정
		game_play_ui_background_size = ((GameState.DEF_GAME_HEIGHT*2)-602.0f)/172.0f;
	}
	
	//pieces move시 투명도 상하제어를 위한 method
	private void alpha_val_control_process(){
		// Blinks only while a piece is selected. Alpha falls at 1.5 per second to 0.2, then rises
		// to 0.8, then flips again. Each half-sweep takes 0.6 / 1.5 = 0.4 s, so a full pulse takes
		// 0.8 s. render uses the value for the destination highlights.
		if(board.temp_move_pieces!=null){
			if(is_move_pieces_position_view_alpha_up){
				move_pieces_position_view_alpha = RatingAndImageUtils.add_val(move_pieces_position_view_alpha, 0.2f, -1.5f*dt, '<');
				if(move_pieces_position_view_alpha<=0.2f){ is_move_pieces_position_view_alpha_up = false; }
			}
			else{
				move_pieces_position_view_alpha = RatingAndImageUtils.add_val(move_pieces_position_view_alpha, 0.8f, 1.5f*dt, '>');
				if(move_pieces_position_view_alpha>=0.8f){ is_move_pieces_position_view_alpha_up = true; }
			}
		}
	}

	//장군(더 이상 피할 수 없는 장) 체크를 위한 method
	private void checkmate(JanggiPiece[] piecesGroup, JanggiPiece[] opponentPiecesGroup){
		// Tests whether the defending group piecesGroup has any move that is safe from
		// opponentPiecesGroup. It returns at once on a null group, which find_pieces() yields for
		// an affiliation other than 0 or 1.
		if(piecesGroup==null||opponentPiecesGroup==null){ return; }
		int i = 0;
		// For each live piece, its candidate moves are built on the board and danger_board_check()
		// marks those the opponent covers. A nonzero Activate_board_stack_count means a safe move
		// remains, so it is not mate and the scan stops. The board is cleared after each piece so
		// its marks do not carry into the next scan or the live game.
		for(;i<piecesGroup.length;++i){
			if(piecesGroup[i].isActivate){
				// 임시적인 기물 이동설정.
				board.search_board(piecesGroup[i]);
				board.board_scan();
				// 상대 기물 기준으로 위험 위치 체크.
				board.danger_board_check(opponentPiecesGroup);
				// 이동 가능한 위치가 남아있으면 장군이 아님.
				if(JanggiBoard.Activate_board_stack_count>0){
					isAnnouncement_check_mate = false;
					//체크 완료된 보드 판을 clear.
					board.clear_board();
					break;
				}
				//체크 시 계산된 값을 clear.
				board.clear_board();
			}
		}
		// 모든 기물이 피할 수 없으면 장군.
		if(i==piecesGroup.length&&!isAnnouncement_check_mate){
			// Reached only when the loop ran to the end without finding a safe move; an empty
			// group also reaches here. The flag check keeps a position from being declared
			// checkmate twice.
			result_judgment_view_timer = GLGame.GameTime;
			// The attacker owns opponentPiecesGroup, so player wins when that group carries
			// player's affiliation. ui_mode is not changed here; result_judgment_timer_check()
			// opens the result phase 3 s after result_judgment_view_timer.
			int affiliation = BaseScene.player.use_pieces_affiliation;
			//장군을 건 진영을 확인.
			if(affiliation==opponentPiecesGroup[0].affiliation){
				player_Win = true;
				player_Lose = false;
				player2_Win = false;
				player2_Lose = true;
				Announcement_check_mate_affiliation = affiliation;
				//끝 난 시합에 대해서 count로 만들기.
				player_W.addCount(1);
				player2_L.addCount(1);
			}
			else{
				player_Win = false;
				player_Lose = true;
				player2_Win = true;
				player2_Lose = false;
				Announcement_check_mate_affiliation = BaseScene.player2.use_pieces_affiliation;
				//끝 난 시합에 대해서 count로 만들기.
				player2_W.addCount(1);
				player_L.addCount(1);
			}
			isAnnouncement_check_mate = true;
			// 공지 timer 값 초기화.
			isAnnouncement_kill_timer = -10.0f;
			isAnnouncement_defense_timer = -10.0f;
		}
	}
	
	//game field clear를 위한 method
	private void clear(){
		// 장/멍군 공지 값 초기화
		isAnnouncement_kill_timer = -10.0f;
		// Resets per-game state and returns the pads to the ready layout. It sets both scores to
		// 72.0, so it must run before game_init_setting(), which then writes the real starting
		// scores.
		isAnnouncement_defense_timer = -10.0f;
		isAnnouncement_defense_check = false;
		isAnnouncement_check_mate = false;
		// select_pieces_index 초기화
		select_pieces_index = -1;
		// 선택 기물 크기 초기화
		select_pieces_size = 1.0f;
		// UI setting 초기화
		screen_pad.ActivatePad(player2_setting_complete_button_index);
		// Re-enables the ready and layout pads and hides retry/out. Pass and give-up stay as the
		// result phase left them until game_setting() turns them on again.
		screen_pad.ActivatePad(player2_position_style_change_button_Right_index);
		screen_pad.ActivatePad(player2_position_style_change_button_Left_index);
		screen_pad.ActivatePad(player_setting_complete_button_index);
		screen_pad.ActivatePad(player_position_style_change_button_Right_index);
		screen_pad.ActivatePad(player_position_style_change_button_Left_index);
		screen_pad.DeActivatePad(retry_button_index);
		screen_pad.DeActivatePad(out_button_index);
		// 기물 이동 상태 초기화
		isOnMove = false;
		// game 시작, 게임 끝을 결정하는 bool값 초기화
		isGameStart = false;
		player_Win = false;
		player_Lose = false;
		player2_Win = false;
		player2_Lose = false;
		// 기권 여부 초기화
		isPlayerGive_up = false;
		isPlayer2Give_up = false;
		// 선택 위치 초기화
		select_pieces_position_index_x = -1;
		select_pieces_position_index_y = -1;
		// move pieces 릴리스
		move_pieces_Viewer.release();
		// 기록 초기화
		BaseScene.player2.isPositionSelect = false;
		// With both isPositionSelect flags false, game_setting() waits for both sides to press
		// ready again.
		BaseScene.player.isPositionSelect = false;
		BaseScene.player.select_position_style_number = 0;
		BaseScene.player2.select_position_style_number = 0;
		BaseScene.player.pieces_score = 72.0f;
		BaseScene.player2.pieces_score = 72.0f;
		player_pieces_score = "";
		player2_pieces_score = "";
	}

	//기물을 검색하기 위한 method
	private JanggiPiece[] find_pieces(GameRecordView player){
		// Maps affiliation 1 to pieces_cho and 0 to pieces_han; any other value returns null.
		int GamerRecord_affiliation = player.use_pieces_affiliation;
		if(GamerRecord_affiliation==1){ return pieces_cho; }
		else if(GamerRecord_affiliation==0){ return pieces_han; }
		return null;
	}
	/**
	 * True from the moment a result is decided, including the 3-second checkmate notice that comes
	 * before the result phase.
	 */
	private boolean game_end_check(){ return player_Win||player_Lose||player2_Win||player2_Lose; }
	
	/**
	 * Whichever side holds affiliation 1 moves first: isTurn true means player moves, so player
	 * starts when on affiliation 1 and player2 starts otherwise. The side on affiliation 0 begins
	 * at 73.5 points and the other at 72.0. After pieces_setting(), each side's saved layout from
	 * position_style_data is applied, player2's first.
	 */
	private void game_init_setting(){
		//기물 move viewer release
		move_pieces_Viewer.release();
		// pieces_score 초기화
		if(BaseScene.player.use_pieces_affiliation==1){
			isTurn = true;
			BaseScene.player.pieces_score=72.0f;
			BaseScene.player2.pieces_score=73.5f;
			player_pieces_score = "72.0";
			player2_pieces_score = "73.5";
			board.setting_board(false); }
		else if(BaseScene.player.use_pieces_affiliation==0){
			isTurn = false;
			BaseScene.player.pieces_score=73.5f;
			BaseScene.player2.pieces_score=72.0f;
			player_pieces_score = "73.5";
			player2_pieces_score = "72.0";
			board.setting_board(true);
		}
		pieces_setting();
		pieces_position_transform(BaseScene.player2.use_pieces_affiliation,
				BaseScene.player2.position_style_data[0], BaseScene.player2.position_style_data[1],
				BaseScene.player2.position_style_data[2], BaseScene.player2.position_style_data[3]);
		pieces_position_transform(BaseScene.player.use_pieces_affiliation,
				BaseScene.player.position_style_data[0], BaseScene.player.position_style_data[1],
				BaseScene.player.position_style_data[2], BaseScene.player.position_style_data[3]);				
	}

	/**
	 * Runs every frame but acts only once per game. When both sides have pressed ready, it enters
	 * the play phase and swaps the ready and layout pads for pass and give-up. isGameStart then
	 * switches button_process() and touch handling to play mode.
	 */
	private void game_setting(){
		if(!isGameStart){
			if(BaseScene.player.isPositionSelect&&BaseScene.player2.isPositionSelect){
				ui_mode = DEF_UI_MODE_GAME_PLAY;
				isGameStart = true;
				screen_pad.ActivatePad(player2_pass_button_index);
				screen_pad.ActivatePad(player2_give_up_button_index);
				screen_pad.ActivatePad(player_pass_button_index);
				screen_pad.ActivatePad(player_give_up_button_index);
				screen_pad.DeActivatePad(player2_setting_complete_button_index);
				screen_pad.DeActivatePad(player_setting_complete_button_index);
				screen_pad.DeActivatePad(player2_position_style_change_button_Right_index);
				screen_pad.DeActivatePad(player2_position_style_change_button_Left_index);
				screen_pad.DeActivatePad(player_position_style_change_button_Right_index);
				screen_pad.DeActivatePad(player_position_style_change_button_Left_index);
			}
		}
	}

	/**
	 * Called from pieces_process() after the move is placed but before turn_end(). At this point
	 * isTurn still names the mover, so the captured piece is searched for among the other side's
	 * pieces at the target tile.
	 */
	private void opponent_pieces_kill(){
		board.clear_board();
		// 돌 잡기.
		if(isTurn){
			JanggiPiece[] temp_pieces = find_pieces(BaseScene.player2);
			int index = search_die_piece(temp_pieces, board.temp_move_index_x, board.temp_move_index_y);
			if(index!=-1){
				// ShakingStart receives the captured piece's info and affiliation before die()
				// deactivates it. A captured piece whose getPieces_info() is 10 ends the game at
				// once in the mover's favour.
				ShakingStart(temp_pieces[index].getPieces_info(), temp_pieces[index].affiliation);
				// The score text is rebuilt from the float. For example, 73.5 minus a piece worth
				// 3 gives "70.5".
				BaseScene.player2.pieces_score -= temp_pieces[index].pieces_score;
				player2_pieces_score = "" + BaseScene.player2.pieces_score;
				// 잡힌 기물 제거.
				temp_pieces[index].die();
				// 왕이 죽었으면 게임 끝.
				if(temp_pieces[index].getPieces_info()==10){ player_win(); }
			}
		}
		else{
			JanggiPiece[] temp_pieces = find_pieces(BaseScene.player);
			int index = search_die_piece(temp_pieces, board.temp_move_index_x, board.temp_move_index_y);
			if(index!=-1){
				ShakingStart(temp_pieces[index].getPieces_info(), temp_pieces[index].affiliation);
				BaseScene.player.pieces_score -= temp_pieces[index].pieces_score;
				player_pieces_score = "" + BaseScene.player.pieces_score;
				// 잡힌 기물 제거.
				temp_pieces[index].die();
				// 왕이 죽었으면 게임 끝.
				if(temp_pieces[index].getPieces_info()==10){ player2_win(); }
			}
		}
		// 장/멍군 state update.
		board.activate_jang_announcement = true;
		board.check_jang(pieces_cho, pieces_han, -1);
		set_Announcement_timer();
		board.activate_jang_announcement = false;
	}

	// 기물 이동 애니메이션.
	// direction_cos, direction_sin 방향으로 새로운 위치로 이동
	private void pieces_move_animation(int x, int y, float direction_cos, float direction_sin){
		// dt에 따라서 이동량 설정
		float temp_size = max_pieces_move_dist + 250.0f;
		// The step grows with the total distance plus 250 per second, so any move finishes in
		// under a second. A 300-unit move at dt 0.016 steps 550 × 0.016 = 8.8 units per frame and
		// takes about 0.55 s.
		float pieces_move_distance = temp_size*dt;
		// 이동 종료 판정
		if(pieces_move_dist<(max_pieces_move_dist-pieces_move_distance)){
			// 기물 뷰어 이동
			if(move_pieces_Viewer_size.x>1.f && move_pieces_Viewer_size.y>1.f){
				// Sliding waits until the viewer has grown above scale 1 on both axes, so the
				// piece lifts before it travels.
				pieces_move_dist += pieces_move_distance;
				move_pieces_Viewer.position.x += direction_cos*pieces_move_distance;
				move_pieces_Viewer.position.y += direction_sin*pieces_move_distance;
			}
		}
		// 최종 이동후 위치설정
		else{
			// When less than one step remains, the viewer snaps to the target tile's centre
			// instead of overshooting. The animation flag then drops and the move is committed.
			float x_Position = board.tile[x][y].position.x;
			float y_Position = board.tile[x][y].position.y;
			// 애니메이션 종료
			isPiecesMoveAnimation = false;
			move_pieces_Viewer.position.set(x_Position, y_Position);
			// 기물이동적용~
			pieces_process();
		}
	}

	// 기물 이동 적용.
	private void pieces_process(){
		// Commits the move, resolves any capture and check, clears the pending move, records it
		// for repetition under the mover's affiliation, and then passes the turn. turn_end() must
		// stay last because every earlier step reads isTurn as the side that moved.
		board.move_pieces(board.temp_move_pieces, board.temp_move_index_x, board.temp_move_index_y, false);
		// 기물 이동 후 죽임 수 처리.
		opponent_pieces_kill();
		// 임시적이던 기물 이동 설정을 초기화.
		if(board.temp_move_pieces!=null){ board.temp_move_pieces=null; }
		// 반복 이동 기록 update.
		if(isTurn){ repeat_move_update(BaseScene.player.use_pieces_affiliation, false);} 
		else{ repeat_move_update(BaseScene.player2.use_pieces_affiliation, false);}
		// 턴이 종료.
		turn_end();
	}

	// 게임 종료에 대한 이벤트 start
	private void player2_win(){
		// Marks player2 as winner and player as loser, updates both tallies and jumps straight to
		// the result phase; king capture and give-up both end here. The fanfare plays only when
		// that sound asset is loaded.
		if(GameAssets.fanfare!=null){ GameAssets.playSound(GameAssets.fanfare, 0.6f); }
		ui_mode = DEF_UI_MODE_GAME_END;
		player2_W.addCount(1);
		player_L.addCount(1);
		player2_Win = true;
		player2_Lose = false;
		player_Win = false;
		player_Lose = true;
	}
	
	private void player_win(){
		// Same as player2_win() with the two sides swapped.
		if(GameAssets.fanfare!=null){ GameAssets.playSound(GameAssets.fanfare, 0.6f); }
		ui_mode = DEF_UI_MODE_GAME_END;
		player_W.addCount(1);
		player2_L.addCount(1);
		player_Win = true;
		player_Lose = false;
		player2_Win = false;
		player2_Lose = true;
	}
	
	//아직 결과가 나오지 않았는지 체크
	private boolean result_come_out(){ return !player_Win&&!player_Lose&&!player2_Win&&!player2_Lose; }
	
	//장군 표시 후 결과창으로 넘어가기 위함.
	private void result_judgment_timer_check(){
		// After checkmate, holds the notice for 3 seconds of GameTime, then opens the result
		// phase. Clearing the flag lets render show the result panels and dim the board. For
		// example, checkmate at GameTime 100.0 opens the results on the first frame at or after
		// 103.0.
		if(isAnnouncement_check_mate){
			if(GLGame.GameTime-result_judgment_view_timer>=3.0f){
				//장군시 결과창 출력을 위함.
				ui_mode = DEF_UI_MODE_GAME_END;
				isAnnouncement_check_mate = false;
				result_judgment_view_timer = 0.0f;
			}
		}
	}
	
	//장/멍군 state update.
	private void set_Announcement_timer(){
		// Skipped once a result exists, so a move that captures the king starts no check notices.
		if(game_end_check()){ return; }
		// 장이면 장군인지 체크.
		if(board.isAnnouncement_kill){
			//장군 확인!!
			if(isTurn){ checkmate(find_pieces(BaseScene.player2), find_pieces(BaseScene.player)); }
			else{ checkmate(find_pieces(BaseScene.player), find_pieces(BaseScene.player2)); }
			// The side not moving defends: with isTurn true, player has just moved, so player2's
			// pieces are tested against player's. If an escape exists the position is a plain
			// check. The check notice starts, the escape notice is armed, and repeat_move_update()
			// is told which side is in check.
			if(!isAnnouncement_check_mate){
				// 장군이 아닌 장 상태.
				board.isAnnouncement_kill = true;
				//장timer start!!
				isAnnouncement_kill_timer = GLGame.GameTime;
				isAnnouncement_defense_timer = -10.0f;
				isAnnouncement_defense_check = true;
				if(isTurn){
					Announcement_kill_affiliation = BaseScene.player.use_pieces_affiliation;
					repeat_move_update(BaseScene.player2.use_pieces_affiliation, true);
				}
				else{
					Announcement_kill_affiliation = BaseScene.player2.use_pieces_affiliation;
					repeat_move_update(BaseScene.player.use_pieces_affiliation, true);
				}
				//장소리효과적용.
				GameAssets.playSound(GameAssets.Attack_sound, 1);
			}
		}
		// 장을 벗어났으면 멍군 state 시작
		else{
			// No check now. If the previous position was check, the side that just moved has
			// escaped, so the escape notice is credited to the mover. The armed flag is cleared so
			// the notice plays only once.
			if(isAnnouncement_defense_check){
				// 멍군timer start!!
				isAnnouncement_defense_timer = GLGame.GameTime;
				isAnnouncement_kill_timer = -10.0f;
				isAnnouncement_defense_check = false;
				Announcement_defense_affiliation = (isTurn) ? BaseScene.player.use_pieces_affiliation : BaseScene.player2.use_pieces_affiliation;
				//멍군 효과적용.
				GameAssets.playSound(GameAssets.defend_sound, 1);
			}
		}
	}
	
	//터치이벤트 처리
	private void touchProcess(){
		// touchPosition is created on first use. Every touch flag is reset as soon as it is read,
		// so each touch is acted on only once.
		if(touchPosition==null){ touchPosition = new Vector2(); }
		// 버튼 컨트롤.
		button_process();
		// 단독터치.
		if(isTouchDown){
			// A board tap counts only in the play phase, before any result, and while no piece is
			// sliding or settling. isOnMove stays true until the landing sound plays.
			isTouchDown = false;
			if(isGameStart){
				// 결과창이 안나와있을 시.
				if(result_come_out()){
					// 기물이 이동중이거나 애니메이션 중이 아닐 때만 처리.
					if(!isPiecesMoveAnimation&&!isOnMove){
						// 이동 가능 위치 선택을 먼저 체크.
						if(!board.position_select(touchPosition.x, touchPosition.y)){
							// 기물 선택.
							if(isTurn){ select_pieces_index = select_pieces(find_pieces(BaseScene.player), find_pieces(BaseScene.player2), touchPosition.x, touchPosition.y, select_pieces_index); }
							else { select_pieces_index = select_pieces(find_pieces(BaseScene.player2), find_pieces(BaseScene.player), touchPosition.x, touchPosition.y, select_pieces_index);}
						}
						// 가능지점을 찾았다. 이동하자.
						else{
							// When position_select() returns true, temp_move_pieces and
							// temp_move_index_x/y describe the chosen move. The target indexes are
							// saved for the selection marker, and the direction is computed from
							// the piece toward the centre of the target tile.
							if(board.temp_move_pieces==null){ return; }
							select_pieces_position_index_x = board.temp_move_index_x;
							select_pieces_position_index_y = board.temp_move_index_y;
							// 저장된 기물의 위치에서 보드판 위치로의 이동 방향(radian)을 구함.
							double radian = pieces_move_setting(board.temp_move_pieces, board.tile[board.temp_move_index_x][board.temp_move_index_y].position.x, board.tile[board.temp_move_index_x][board.temp_move_index_y].position.y);
							// radian 값을 cos, sin 좌표로 구함.
							move_pieces_direction_cos = (float)Math.cos(radian);
							move_pieces_direction_sin = (float)Math.sin(radian);
						}
					}
				}
			}
		}
		// 드래그.
		if(isTouchDrage){
			// Drag and release flags are cleared without any effect on this screen.
			isTouchDrage = false;
		}
		// 단독터치후 떨어짐.
		if(isTouchUp){
			isTouchUp = false;
		}
	}

	private void turn_end(){
		// The side receiving the turn gets its think counter reset to DEF_SHOT_THINK_TIME.
		isTurn = !isTurn;
		if(isTurn) { BaseScene.player.shot_think_count = GameRecordView.DEF_SHOT_THINK_TIME; }
		else { BaseScene.player2.shot_think_count = GameRecordView.DEF_SHOT_THINK_TIME; }
	}

	//스크롤링 시작.
	private void ui_scroling_process(){
		// Slides panels at 800 units per second, so a 220-unit slide takes 0.275 s, about 17
		// frames at dt 0.016. Each phase pushes the previous phase's panel out to 220 and pulls
		// its own panel to 0.
		float amount = 800*dt;
		switch(ui_mode){
			case DEF_UI_MODE_GAME_READY :
				ui_mode_2_scrolling_ui_position_y = RatingAndImageUtils.add_val(ui_mode_2_scrolling_ui_position_y, 220, amount, '>');
				ui_mode_0_scrolling_ui_position_y = RatingAndImageUtils.add_val(ui_mode_0_scrolling_ui_position_y, 0, -amount, '<');
				break;
			case DEF_UI_MODE_GAME_PLAY :
				ui_mode_0_scrolling_ui_position_y = RatingAndImageUtils.add_val(ui_mode_0_scrolling_ui_position_y, 220, amount, '>');
				ui_mode_1_scrolling_ui_position_y = RatingAndImageUtils.add_val(ui_mode_1_scrolling_ui_position_y, 0, -amount, '<');
				break;
			case DEF_UI_MODE_GAME_END :
				ui_mode_1_scrolling_ui_position_y = RatingAndImageUtils.add_val(ui_mode_1_scrolling_ui_position_y, 220, amount, '>');
				ui_mode_2_scrolling_ui_position_y = RatingAndImageUtils.add_val(ui_mode_2_scrolling_ui_position_y, 0, -amount, '<');
				// In the result phase the pass and give-up pads are turned off and retry/out
				// turned on every frame. The result offset is forced to 0, so that panel appears
				// in place without sliding.
				screen_pad.DeActivatePad(player2_pass_button_index);
				screen_pad.DeActivatePad(player2_give_up_button_index);
				screen_pad.DeActivatePad(player_pass_button_index);
				screen_pad.DeActivatePad(player_give_up_button_index);
				screen_pad.ActivatePad(retry_button_index);
				screen_pad.ActivatePad(out_button_index);
				ui_mode_2_scrolling_ui_position_y = 0;
				break;
		}
	}
	
	@Override
	public void button_process() {
		// The phase decides which pads are read: after the start, pass, give-up, retry and out;
		// before it, the ready buttons and layout toggles.
		if(isGameStart){ //game should be started before pressing the buttons
			if(check_Button(player2_pass_button_index)){
				// player2's pass works only on player2's own turn (isTurn false) and not during a
				// slide. It disarms a pending escape notice, hands the turn to player and clears
				// the board highlights.
				if(!isTurn){
					//턴종료(pass).
					if(!isPiecesMoveAnimation){
						isAnnouncement_defense_check = false;
						isTurn = true;
						board.clear_board();
						GameAssets.playSound(GameAssets.turn_pass_sound, 1);
					}
				}
			}
			if(check_Button(player2_give_up_button_index)){
				//경기 기권(give up).
				if(!isPlayerGive_up&&!isPlayer2Give_up){
					isPlayerGive_up = true;
					player_win();
				}
			}
			// 턴종료(pass), 기물이동 애니메이션 중일땐 nope.
			if(check_Button(player_pass_button_index)){
				if(isTurn){
					if(!isPiecesMoveAnimation){
						isAnnouncement_defense_check = false;
						isTurn = false;
						board.clear_board();
						GameAssets.playSound(GameAssets.turn_pass_sound, 1);
					}
				}
			}
			
			//경기 기권(give up).
			if(check_Button(player_give_up_button_index)){
				//이미 기권한 상황일 경우 nope.
				if(!isPlayerGive_up&&!isPlayer2Give_up){
					// The bottom side's give-up button sets isPlayer2Give_up and declares player2
					// the winner.
					isPlayer2Give_up = true;
					player2_win();
				}
			}
			
			// 재경기 시작. trigger.
			if(check_Button(retry_button_index)){
				// Retry works only after a result. Swapping affiliations gives affiliation 1, and
				// so the first move, to the side that held 0. clear() and then game_init_setting()
				// rebuild the board and return to the ready phase.
				if(game_end_check()){
					ui_mode = DEF_UI_MODE_GAME_READY;
					screen_pad.ActivatePad(player2_setting_complete_button_index);
					screen_pad.ActivatePad(player_setting_complete_button_index);
					screen_pad.DeActivatePad(retry_button_index);
					screen_pad.DeActivatePad(out_button_index);
					int temp = BaseScene.player2.use_pieces_affiliation;
					BaseScene.player2.use_pieces_affiliation = BaseScene.player.use_pieces_affiliation;
					BaseScene.player.use_pieces_affiliation = temp;
					clear();
					game_init_setting();
				}
			}
			// 나가기.
			if(check_Button(out_button_index)){ MainGameScreen.ScenChange(DEF_SCENE_MAIN); }
		}
		// 게임 준비 UI.
		else{
			// 준비 완료 처리.
			if(check_Button(player2_setting_complete_button_index)){
				// Pressing ready freezes that side's layout by disabling its two toggles; play
				// begins in game_setting() once both sides are ready.
				BaseScene.player2.isPositionSelect = true;
				screen_pad.DeActivatePad(player2_position_style_change_button_Left_index);
				screen_pad.DeActivatePad(player2_position_style_change_button_Right_index);
			}
			if(check_Button(player_setting_complete_button_index)){
				BaseScene.player.isPositionSelect = true;
				screen_pad.DeActivatePad(player_position_style_change_button_Left_index);
				screen_pad.DeActivatePad(player_position_style_change_button_Right_index);
			}
			
			// player2의 진영오른쪽 상차림 음양 전환.
			if(check_Button(player2_position_style_change_button_Right_index)){
				// Each press swaps position_style_data[2] and [3] between (6, 8) and (8, 6). The
				// side's pieces are laid out again at once, so the board previews the choice.
				isPlayer2_position_change_right = !isPlayer2_position_change_right;
				//오른쪽 상차림 전환 (진영)
				if(isPlayer2_position_change_right){
					BaseScene.player2.position_style_data[2] = 6;
					BaseScene.player2.position_style_data[3] = 8;
				}
				else{
					BaseScene.player2.position_style_data[2] = 8;
					BaseScene.player2.position_style_data[3] = 6;
				}
				pieces_position_transform(BaseScene.player2.use_pieces_affiliation,
						BaseScene.player2.position_style_data[0], BaseScene.player2.position_style_data[1],
						BaseScene.player2.position_style_data[2], BaseScene.player2.position_style_data[3]);
			}
			// player2의 진영왼쪽 상차림 음양 전환.
			if(check_Button(player2_position_style_change_button_Left_index)){
				// Each press swaps position_style_data[0] and [1] between (7, 5) and (5, 7), then
				// re-lays out the pieces.
				isPlayer2_position_change_left = !isPlayer2_position_change_left;
				//왼쪽 상차림 전환 (진영)
				if(isPlayer2_position_change_left){
					BaseScene.player2.position_style_data[0] = 7;
					BaseScene.player2.position_style_data[1] = 5;
				}
				else{
					BaseScene.player2.position_style_data[0] = 5;
					BaseScene.player2.position_style_data[1] = 7;
				}
				pieces_position_transform(BaseScene.player2.use_pieces_affiliation,
						BaseScene.player2.position_style_data[0], BaseScene.player2.position_style_data[1],
						BaseScene.player2.position_style_data[2], BaseScene.player2.position_style_data[3]);
			}
			
			// player의 진영오른쪽 상차림 음양 전환.
			if(check_Button(player_position_style_change_button_Right_index)){
				// Same right-hand toggle for the bottom side.
				isPlayer_position_change_right = !isPlayer_position_change_right;
				//오른쪽 상차림 전환 (진영)
				if(isPlayer_position_change_right){
					BaseScene.player.position_style_data[2] = 6;
					BaseScene.player.position_style_data[3] = 8;
				}
				else{
					BaseScene.player.position_style_data[2] = 8;
					BaseScene.player.position_style_data[3] = 6;
				}
				pieces_position_transform(BaseScene.player.use_pieces_affiliation,
						BaseScene.player.position_style_data[0], BaseScene.player.position_style_data[1],
						BaseScene.player.position_style_data[2], BaseScene.player.position_style_data[3]);
			}
			// player의 진영왼쪽 상차림 음양 전환.
			if(check_Button(player_position_style_change_button_Left_index)){
				// Same left-hand toggle for the bottom side.
				isPlayer_position_change_left = !isPlayer_position_change_left;
				//왼쪽 상차림 전환 (진영)
				if(isPlayer_position_change_left){
					BaseScene.player.position_style_data[0] = 7;
					BaseScene.player.position_style_data[1] = 5;
				}
				else{
					BaseScene.player.position_style_data[0] = 5;
					BaseScene.player.position_style_data[1] = 7;
				}
				pieces_position_transform(BaseScene.player.use_pieces_affiliation,
						BaseScene.player.position_style_data[0], BaseScene.player.position_style_data[1],
						BaseScene.player.position_style_data[2], BaseScene.player.position_style_data[3]);
			}
			
		}
	}

	/**
	 * Full reset when the screen opens: tallies return to zero, player takes affiliation 1 and so
	 * moves first, and player2 takes 0. The affiliations must be set before clear() and
	 * game_init_setting(), which read them.
	 */
	@Override
	public void init() {
		//장기판 초기화
		board.clear_board();
		//장기판 초기 설정.
		Pieces_change();
		//초기 UI설정
		ui_mode = DEF_UI_MODE_GAME_READY;
		// The ready panel starts in place at 0, and the play and result panels start parked at
		// 220.
		ui_mode_0_scrolling_ui_position_y = 0;
		ui_mode_1_scrolling_ui_position_y = 220;
		ui_mode_2_scrolling_ui_position_y = 220;
		player_W.set_count(0);
		player_L.set_count(0);
		player2_W.set_count(0);
		player2_L.set_count(0);
		BaseScene.player.init();
		BaseScene.player2.init();
		BaseScene.player.use_pieces_affiliation = 1;
		BaseScene.player2.use_pieces_affiliation = 0;
		clear();
		game_init_setting();
	}

	@Override
	public void process(float dt) {
		// 게임 딜레이 対策.
		this.dt = dt;
		// dt is capped at 0.04 s so a stalled frame cannot jump the animations. For example, a 0.1
		// s frame scrolls 800 × 0.04 = 32 units instead of 80. Input runs first, so a move started
		// this frame already advances in pieces_move_animation().
		if(this.dt>0.04f){ this.dt = 0.04f; }
		// 터치 처리.
		touchProcess();
		//게임 시작전 UI위치 설정, 게임 활성화 체크.
		game_setting();
		// ui 스크롤링 设定.
		ui_scroling_process();
		//결과 판정 timer 체크.
		result_judgment_timer_check();
		// 기물 이동 가능 위치 투명도 상하 조절.
		alpha_val_control_process();
		//기물 이동 애니메이션.
		pieces_move_animation();
		//기물 흔들림 애니메이션.
		ShakingPieces();
	}
	
	@Override
	public void render() {
		// The bottom UI strip is drawn at +(height − ui_center_position) and the top strip turned
		// 180 degrees at the mirrored y.
		float double_height = GameState.DEF_GAME_HEIGHT;
		batcher.setTexture(GameAssets.game_ui2);
		batcher.drawScaledRegion(0, 0, BaseScene.view_max_zoom_width, BaseScene.view_max_zoom_height, GameAssets.background_texture);
		batcher.drawRotatedRegion(0, -(double_height-ui_center_position), 180,
				BaseScene.view_max_zoom_width, game_play_ui_background_size, GameAssets.gameplay_ui_background);
		batcher.drawScaledRegion(0, (float)(double_height-ui_center_position),
				BaseScene.view_max_zoom_width, game_play_ui_background_size, GameAssets.gameplay_ui_background);
		batcher.end();
		
		// 장기판 및 기물
		batcher.setTexture(GameAssets.gameplay);
		// The board and pieces are dimmed to 0.6 only on the result screen, not during the
		// checkmate notice; the colour returns to white after the flush further down.
		if(!isAnnouncement_check_mate&&game_end_check()){ change_glColor(0.6f, 0.6f, 0.6f, 1.0f); } //결과창일때 어둡게.
		batcher.drawScaledRegion(0, 0, zoom_width+1,zoom_height+1,GameAssets.janggi_board);
		
		// The side belonging to player is drawn upright and the other side is turned 180, so each
		// side reads its own pieces from its own edge.
		float rotation=0;
		// 초나라 기물 각도 설정
		if(BaseScene.player.use_pieces_affiliation==1){ rotation=0; }
		else{ rotation=180; }
		// 초나라쪽 기물 배치
		for(int pieces_index=0;pieces_index<pieces_cho.length;pieces_index++){
			//기물이 활성화 되있고 move_pieces_Viewer와 다른 기물일 때만 그림.
			if(pieces_cho[pieces_index].isActivate){
				// The piece matching move_pieces_Viewer (same affiliation and create_number) is
				// skipped here, because the viewer draws it at its animated position and scale.
				if(move_pieces_Viewer.affiliation!=pieces_cho[pieces_index].affiliation
				|| move_pieces_Viewer.create_number!=pieces_cho[pieces_index].create_number){
					float shaking_force_x = 0.f;
					float shaking_force_y = 0.f;
					// Shake offsets are looked up by piece index only for the shaking side; an
					// index past the offset arrays leaves the offset at 0.
					try{
						if(isShakingCho){
							shaking_force_x = GameScene.shaking_force_x[pieces_index];
							shaking_force_y = GameScene.shaking_force_y[pieces_index];
						}
					}catch(ArrayIndexOutOfBoundsException e){}
					//기물 size
					int currentPiecesSize = pieces_cho[pieces_index].pieces_size;
					// pieces_size is clamped into janggi_pieces_shadow's index range before the
					// sprite lookups.
					if(currentPiecesSize<0){ currentPiecesSize=0; } //예외처리
					if(currentPiecesSize>=GameAssets.janggi_pieces_shadow.length){ currentPiecesSize=GameAssets.janggi_pieces_shadow.length-1; }//예외처리
					// Cho lettering uses font index getPiecesFontType()+1 and han uses +0; any
					// value outside 0..4 falls back to 1 or 0 respectively.
					int fontType = getPiecesFontType()+1;
					if(fontType<0){ fontType=1; }//예외처리
					if(fontType>4){ fontType=1; }//예외처리
					//기물 draw
					batcher.drawRegionRotated(pieces_cho[pieces_index].position.x+shaking_force_x, pieces_cho[pieces_index].position.y+shaking_force_y,
							rotation, GameAssets.janggi_pieces_shadow[currentPiecesSize]);
					batcher.drawRegionRotated(pieces_cho[pieces_index].position.x+shaking_force_x, pieces_cho[pieces_index].position.y+shaking_force_y,
							rotation, GameAssets.janggi_pieces[getPiecesType()][currentPiecesSize]);
					batcher.drawRegionRotated(pieces_cho[pieces_index].position.x+shaking_force_x, pieces_cho[pieces_index].position.y+shaking_force_y,
							rotation, GameAssets.janggi_pieces_font[fontType][pieces_cho[pieces_index].getRender_pieces_info()]);
				}
			}
		}
		// 한나라 기물 각도 설정
		if(BaseScene.player.use_pieces_affiliation==0){ rotation=0; }
		else{ rotation=180; }
		// 한나라쪽 기물 배치
		for(int pieces_index=0;pieces_index<pieces_han.length;pieces_index++){
			//기물이 활성화 되있을 시
			//이 기물이 move_pieces_Viewer과 같은 기물인지 체크.
			if(pieces_han[pieces_index].isActivate){
				if(move_pieces_Viewer.affiliation!=pieces_han[pieces_index].affiliation
				|| move_pieces_Viewer.create_number!=pieces_han[pieces_index].create_number){
					//기물 떨리는 값 setting
					float shaking_force_x = 0;
					float shaking_force_y = 0;
					try{
						if(isShakingHan){
							shaking_force_x = GameScene.shaking_force_x[pieces_index];
							shaking_force_y = GameScene.shaking_force_y[pieces_index];
						}
					}catch(ArrayIndexOutOfBoundsException e){}
					//기물 size
					int currentPiecesSize = pieces_han[pieces_index].pieces_size;
					if(currentPiecesSize<0){ currentPiecesSize=0; } // 예외처리
					if(currentPiecesSize>=GameAssets.janggi_pieces_shadow.length){ currentPiecesSize=GameAssets.janggi_pieces_shadow.length-1; }// 예외처리
					int fontType = getPiecesFontType()+0;
					if(fontType<0){ fontType=0; }// 예외처리
					if(fontType>4){ fontType=0; }// 예외처리
					//기물 draw
					batcher.drawRegionRotated(pieces_han[pieces_index].position.x+shaking_force_x, pieces_han[pieces_index].position.y+shaking_force_y,
							rotation, GameAssets.janggi_pieces_shadow[currentPiecesSize]);
					batcher.drawRegionRotated(pieces_han[pieces_index].position.x+shaking_force_x, pieces_han[pieces_index].position.y+shaking_force_y,
							rotation, GameAssets.janggi_pieces[getPiecesType()][currentPiecesSize]);
					batcher.drawRegionRotated(pieces_han[pieces_index].position.x+shaking_force_x, pieces_han[pieces_index].position.y+shaking_force_y,
							rotation, GameAssets.janggi_pieces_font[fontType][pieces_han[pieces_index].getRender_pieces_info()]);
				}
			}
		}
		// 애니메이션용 기물
		if(move_pieces_Viewer.affiliation!=-1&&move_pieces_Viewer.getPieces_info()!=-1){
			//기물 각도 설정.
			int opponent_affiliation = BaseScene.player2.use_pieces_affiliation;
			// The viewer is turned 180 when it carries player2's affiliation. Its font index is
			// the affiliation plus getPiecesFontType(), falling back to the affiliation itself
			// when out of range.
			int move_pieces_viewer_affiliation = move_pieces_Viewer.affiliation;
			rotation=0; if(opponent_affiliation==move_pieces_viewer_affiliation){ rotation=180; }
			//기물 size제한
			int currentPiecesSize = move_pieces_Viewer.pieces_size;
			if(currentPiecesSize<0){ currentPiecesSize=0; } //예외처리
			if(currentPiecesSize>=GameAssets.janggi_pieces_shadow.length){ currentPiecesSize=GameAssets.janggi_pieces_shadow.length-1; }//예외처리
			int fontType = move_pieces_viewer_affiliation+getPiecesFontType();
			if(fontType<0){ fontType=move_pieces_Viewer.affiliation; }//예외처리
			if(fontType>4){ fontType=move_pieces_Viewer.affiliation; }//예외처리
			// Scale is clamped to 1..1.4 wide and 1..1.375 tall. Because of the lower bound of 1,
			// the sliding step sees a scale above 1 only once growth has begun.
			if(move_pieces_Viewer_size.x<1.f){ move_pieces_Viewer_size.x=1.f; }
			if(move_pieces_Viewer_size.x>1.4f){ move_pieces_Viewer_size.x=1.4f; }
			if(move_pieces_Viewer_size.y<1.f){ move_pieces_Viewer_size.y=1.f; }
			if(move_pieces_Viewer_size.y>1.375f){ move_pieces_Viewer_size.y=1.375f; }
			//기물 draw
			batcher.drawRotatedRegion(move_pieces_Viewer.position.x, move_pieces_Viewer.position.y, rotation,
					move_pieces_Viewer_size.x, move_pieces_Viewer_size.y, GameAssets.janggi_pieces_shadow[currentPiecesSize]);
			batcher.drawRotatedRegion(move_pieces_Viewer.position.x, move_pieces_Viewer.position.y, rotation,
					move_pieces_Viewer_size.x, move_pieces_Viewer_size.y, GameAssets.janggi_pieces[getPiecesType()][currentPiecesSize]);
			batcher.drawRotatedRegion(move_pieces_Viewer.position.x, move_pieces_Viewer.position.y, rotation,
					move_pieces_Viewer_size.x, move_pieces_Viewer_size.y, GameAssets.janggi_pieces_font[fontType][move_pieces_Viewer.getRender_pieces_info()]);

		}
		batcher.flush();
		if(!isAnnouncement_check_mate&&game_end_check()){ change_glColor(1, 1, 1, 1); }
		// 기물 이동 가능 위치 출력.
		if(!isPiecesMoveAnimation){
			// Destination highlights use the blinking alpha and are hidden while a piece slides.
			change_glColor(1, 1, 1, move_pieces_position_view_alpha);
			// 가능 위치 위치와 그 기물을 출력.
			for(int i=0;i<board.activate_board_stack.length;i++){
				// Only non-empty stack entries whose indexes fall inside the board are drawn. Each
				// is shown as repeated-move text, a danger marker, or a faded ghost of the
				// selected piece.
				if(!board.activate_board_stack[i].isEmpty()){
					// 활성화된 index 값을 가져옴.
					int image_index_x = board.activate_board_stack[i].index_x;
					int image_index_y = board.activate_board_stack[i].index_y;
					// 활성화가 되고 정상적인 범위의 index값인 경우에만 status.
					if(image_index_x>=0&&image_index_x<JanggiBoard.MAX_TILE_X_COUNT&&image_index_y>=0&&image_index_y<JanggiBoard.MAX_TILE_Y_COUNT){
						// Ghosts of a piece not belonging to player are turned 180 to face that
						// side.
						float rotat = 0;
						// 상대 진영 기물이면 180도 회전.
						if(board.temp_move_pieces.affiliation!=BaseScene.player.use_pieces_affiliation){ rotat = 180; }
						else{ rotat = 0; }
						// 반복되는 이동위치임을 알려줌.
						if(board.activate_board_stack[i].isRepeatPosition){
							// The batch is flushed before the text is drawn, and the gameplay
							// texture is set again afterwards for the sprites that follow.
							batcher.flush();
							change_glColor(1, 1, 1, move_pieces_position_view_alpha);
							gltext.drawTextSpaced(board.tile[image_index_x][image_index_y].position.x, board.tile[image_index_x][image_index_y].position.y,
									GameActivity.myActivity.getString(R.string.move_3),
									30, 2, rotat);
							change_glColor(1, 1, 1, move_pieces_position_view_alpha);
							batcher.setTexture(GameAssets.gameplay);
						}
						// 위험 위치 표시.
						else if(board.activate_board_stack[i].isbadPosition){
							batcher.drawRegion(board.tile[image_index_x][image_index_y].position.x,
									board.tile[image_index_x][image_index_y].position.y,
									GameAssets.danger_position_marking);
						}
						// 일반 이동위치.
						else{
							//기물 size제한
							int currentPiecesSize = board.temp_move_pieces.pieces_size;
							if(currentPiecesSize<0){ currentPiecesSize=0; } //예외처리
							if(currentPiecesSize>=GameAssets.janggi_pieces_shadow.length){ currentPiecesSize=GameAssets.janggi_pieces_shadow.length-1; }//예외처리
							int fontType = board.temp_move_pieces.affiliation+getPiecesFontType();
							if(fontType<0){ fontType=board.temp_move_pieces.affiliation; }//예외처리
							if(fontType>4){ fontType=board.temp_move_pieces.affiliation; }//예외처리
							batcher.drawRegionRotated(board.tile[image_index_x][image_index_y].position.x, board.tile[image_index_x][image_index_y].position.y,
									rotat, GameAssets.janggi_pieces_shadow[currentPiecesSize]);
							batcher.drawRegionRotated(board.tile[image_index_x][image_index_y].position.x, board.tile[image_index_x][image_index_y].position.y,
									rotat, GameAssets.janggi_pieces[getPiecesType()][currentPiecesSize]);
							batcher.drawRegionRotated(board.tile[image_index_x][image_index_y].position.x, board.tile[image_index_x][image_index_y].position.y,
									rotat, GameAssets.janggi_pieces_font[fontType][board.temp_move_pieces.getRender_pieces_info()]);
						}
					}
				}
			}
			batcher.flush();
			change_glColor(1, 1, 1, 1);
		}
		// 기물이 선택되었을 시
		// 선택 표시
		if(!isPiecesMoveAnimation&&move_pieces_Viewer.affiliation!=-1){
			// The selection marker sits on the saved target tile and is picked by the viewer's
			// affiliation and size.
			int currentPiesMoveViewrAffiliation = move_pieces_Viewer.affiliation;
			batcher.drawScaledRegion(board.tile[select_pieces_position_index_x][select_pieces_position_index_y].position.x,
					board.tile[select_pieces_position_index_x][select_pieces_position_index_y].position.y,
					select_pieces_size,
					select_pieces_size,
					GameAssets.select_pieces[currentPiesMoveViewrAffiliation][move_pieces_Viewer.pieces_size]);
		}
		// 결과창이 안나와있을 시. 장, 멍군을 보여주기위해서!
		if(!game_end_check()){
			// 장을 공지함.
			if(board.isAnnouncement_kill){
				//공지 시간 조절.
				if(GLGame.GameTime-isAnnouncement_kill_timer<=1){
					//장 효과적용.
					float rotat = 0;
					// 장을 부른 진영에 따라 회전.
					if(Announcement_kill_affiliation==BaseScene.player.use_pieces_affiliation){ rotat = 180; }
					else{ rotat = 0; }
					// The check notice lasts 1 s after isAnnouncement_kill_timer and is turned 180
					// when player gave check.
					batcher.drawRotatedRegion(0, 0, rotat, 0.8f, 0.8f, GameAssets.Announcement_Attack[this.language_index]);
				}
			}
			else{
				//공지 시간 조절.
				if(GLGame.GameTime-isAnnouncement_defense_timer<=1){
					//멍군 효과적용.
					float rotat = 0;
					// 멍군을 부른 진영에 따라 회전.
					if(Announcement_defense_affiliation==BaseScene.player.use_pieces_affiliation){ rotat = 180; }
					else{ rotat = 0; }
					// The escape notice follows the same 1-second window and turning rule, using
					// the escape timer and affiliation.
					batcher.drawRotatedRegion(0, 0, rotat, 0.8f, 0.8f, GameAssets.Announcement_defense[this.language_index]);
				}
			}
		}
		//장군 표시
		if(isAnnouncement_check_mate){
			//장군 효과적용.
			float rotat = 0;
			// The checkmate notice stays up until result_judgment_timer_check() clears the flag,
			// turned 180 when player delivered it.
			if(Announcement_check_mate_affiliation==BaseScene.player.use_pieces_affiliation){ rotat = 180; }
			else{ rotat = 0; }
			batcher.drawRotatedRegion(0, 0, rotat, 0.8f, 0.8f, GameAssets.Announcement_checkmate[this.language_index]);
		}
		//장군 표시 중이 아닐 때 승패 결과를 보여줌.
		if(!isAnnouncement_check_mate){
			//결과창.
			if(player_Win){
				//player win
				batcher.drawRegionReversed(GameState.DEF_GAME_WIDTH-10, double_height-(int)ui_center_position+ui_mode_2_scrolling_ui_position_y, 1.f, GameAssets.result_win[this.language_index]);
			}
			else {
				//player lose
				batcher.drawRegionReversed(GameState.DEF_GAME_WIDTH-10, double_height-(int)ui_center_position+ui_mode_2_scrolling_ui_position_y, 1.f, GameAssets.result_lose[this.language_index]);
			}
			// Results appear only after the checkmate notice ends. player2's panel is turned 180
			// and placed from the left edge, mirroring player's right-edge panel, and moves with
			// the negated result offset. A side without its win flag shows the lose image.
			if(player2_Win){
				//player win
				batcher.drawRotatedRegionProgress(-GameState.DEF_GAME_WIDTH+10+GameAssets.result_win[this.language_index].width*2, -(double_height-(int)ui_center_position)-ui_mode_2_scrolling_ui_position_y, 1.f, 180, GameAssets.result_win[this.language_index]);
			}
			else{
				//player lose
				batcher.drawRotatedRegionProgress(-GameState.DEF_GAME_WIDTH+10+GameAssets.result_lose[this.language_index].width*2, -(double_height-(int)ui_center_position)-ui_mode_2_scrolling_ui_position_y, 1.f, 180, GameAssets.result_lose[this.language_index]);
			}
		}
		batcher.end();
	}
	
	@Override
	public void ui_render(){
		// Pads are repositioned every frame from the slide offsets before they are drawn, so the
		// buttons ride with their panels.
		float double_height = GameState.DEF_GAME_HEIGHT;
		//ui.
		batcher.setTexture(GameAssets.game_ui2);

		//준비 버튼
		screen_pad.m_ScreenPad[player_setting_complete_button_index].body.position.set(0, double_height-(int)ui_center_position+ui_mode_0_scrolling_ui_position_y);
		screen_pad.m_ScreenPad[player2_setting_complete_button_index].body.position.set(0, -(double_height-(int)ui_center_position)-ui_mode_0_scrolling_ui_position_y);
		int num = 0;
		// The ready button shows image 1 while pressed or after that side is ready, and image 0
		// otherwise.
		if(BaseScene.player2.isPositionSelect||screen_pad.m_ScreenPad[player2_setting_complete_button_index].isOn){ num=1; }
		batcher.drawScaledRegion(screen_pad.m_ScreenPad[player2_setting_complete_button_index].body.position.x,
				screen_pad.m_ScreenPad[player2_setting_complete_button_index].body.position.y, 1, 1.1f, GameAssets.big_button[num]);
		num = 0;
		if(BaseScene.player.isPositionSelect||screen_pad.m_ScreenPad[player_setting_complete_button_index].isOn){ num=1; }
		batcher.drawScaledRegion(screen_pad.m_ScreenPad[player_setting_complete_button_index].body.position.x,
				screen_pad.m_ScreenPad[player_setting_complete_button_index].body.position.y, 1, 1.1f, GameAssets.big_button[num]);
		
		// A pressed button's sprite is offset by 3 units. The pass and give-up offsets are reused
		// further down for their labels, so the text moves with the button.
		float xdr = 0, ydr = 0, xdr2 = 0, ydr2 = 0;
		float xdr3 = 0, ydr3 = 0, xdr4 = 0, ydr4 = 0;

		// 준비 setting UI.
		if(!isGameStart){			
			// 터치시 약간의 움직임 설정.
			if(screen_pad.m_ScreenPad[player_position_style_change_button_Left_index].isOn){
				xdr = 3;
				ydr = 3;
			}
			if(screen_pad.m_ScreenPad[player_position_style_change_button_Right_index].isOn){
				xdr2 = 3;
				ydr2 = 3;
			}
			if(screen_pad.m_ScreenPad[player2_position_style_change_button_Left_index].isOn){
				xdr3 = 3;
				ydr3 = 3;
			}
			if(screen_pad.m_ScreenPad[player2_position_style_change_button_Right_index].isOn){
				xdr4 = 3;
				ydr4 = 3;
			}
			// A side's layout toggles disappear once that side is ready.
			if(!BaseScene.player.isPositionSelect){
				batcher.drawRegion(screen_pad.m_ScreenPad[player_position_style_change_button_Left_index].body.position.x-xdr,
							 screen_pad.m_ScreenPad[player_position_style_change_button_Left_index].body.position.y-ydr, GameAssets.position_style_change_button);
				batcher.drawRegion(screen_pad.m_ScreenPad[player_position_style_change_button_Right_index].body.position.x-xdr2,
							 screen_pad.m_ScreenPad[player_position_style_change_button_Right_index].body.position.y-ydr2, GameAssets.position_style_change_button);
			}
			if(!BaseScene.player2.isPositionSelect){
				batcher.drawRegionRotated(screen_pad.m_ScreenPad[player2_position_style_change_button_Left_index].body.position.x-xdr3,
									 screen_pad.m_ScreenPad[player2_position_style_change_button_Left_index].body.position.y-ydr3, 180, GameAssets.position_style_change_button);
				batcher.drawRegionRotated(screen_pad.m_ScreenPad[player2_position_style_change_button_Right_index].body.position.x-xdr4,
									 screen_pad.m_ScreenPad[player2_position_style_change_button_Right_index].body.position.y-ydr4, 180, GameAssets.position_style_change_button);
			}
		}
		// 패스, 기권 버튼 위치.
		screen_pad.m_ScreenPad[player2_pass_button_index].body.position.set(150*BaseScene.view_max_zoom_width, -(double_height-(int)ui_center_position)-ui_mode_1_scrolling_ui_position_y);
		screen_pad.m_ScreenPad[player2_give_up_button_index].body.position.set(-150*BaseScene.view_max_zoom_width, -(double_height-(int)ui_center_position)-ui_mode_1_scrolling_ui_position_y);
		screen_pad.m_ScreenPad[player_pass_button_index].body.position.set(-150*BaseScene.view_max_zoom_width, double_height-(int)ui_center_position+ui_mode_1_scrolling_ui_position_y);
		screen_pad.m_ScreenPad[player_give_up_button_index].body.position.set(150*BaseScene.view_max_zoom_width, double_height-(int)ui_center_position+ui_mode_1_scrolling_ui_position_y);
		// 버튼 이미지 index val.
		num = 0;
		// 버튼을 눌렀을 시.
		xdr = 0;
		ydr = 0;
		xdr2 = 0;
		ydr2 = 0;
		if(screen_pad.m_ScreenPad[player2_pass_button_index].isOn){
			xdr = 3;
			ydr = 3;
		}
		if(screen_pad.m_ScreenPad[player2_give_up_button_index].isOn){
			xdr2 = 3;
			ydr2 = 3;
		}
		
		float xdr5 = 0, ydr5 = 0, xdr6 = 0, ydr6 = 0;
		if(screen_pad.m_ScreenPad[player_pass_button_index].isOn){
			xdr5 = 3;
			ydr5 = 3;
		}
		if(screen_pad.m_ScreenPad[player_give_up_button_index].isOn){
			xdr6 = 3;
			ydr6 = 3;
		}

		batcher.drawRegionRotated(screen_pad.m_ScreenPad[player2_pass_button_index].body.position.x-xdr,
				screen_pad.m_ScreenPad[player2_pass_button_index].body.position.y-ydr, 180, GameAssets.mid_button[num]);
		batcher.drawRegionRotated(screen_pad.m_ScreenPad[player2_give_up_button_index].body.position.x-xdr2,
				screen_pad.m_ScreenPad[player2_give_up_button_index].body.position.y-ydr2, 180, GameAssets.mid_button[num]);
		// player's buttons shift by +3 when pressed and player2's by −3, matching the top side's
		// 180-degree turn.
		batcher.drawRegion(screen_pad.m_ScreenPad[player_pass_button_index].body.position.x+xdr5,
				screen_pad.m_ScreenPad[player_pass_button_index].body.position.y+ydr5, GameAssets.mid_button[num]);
		batcher.drawRegion(screen_pad.m_ScreenPad[player_give_up_button_index].body.position.x+xdr6,
				screen_pad.m_ScreenPad[player_give_up_button_index].body.position.y+ydr6, GameAssets.mid_button[num]);
		// Retry and out are drawn at 0.8 alpha, only on the result screen.
		if(!isAnnouncement_check_mate&&game_end_check()){
			batcher.flush();
			change_glColor(1, 1, 1, 0.8f);
			//재경기, out 버튼(!결과창에서만 표시)
			float xdr7 = 0, ydr7 = 0, xdr8 = 0, ydr8 = 0;
			if(screen_pad.m_ScreenPad[retry_button_index].isOn){
				xdr7 = 3;
				ydr7 = 3;
			}
			if(screen_pad.m_ScreenPad[out_button_index].isOn){
				xdr8 = 3;
				ydr8 = 3;
			}
			batcher.drawScaledRegion(screen_pad.m_ScreenPad[retry_button_index].body.position.x+xdr7,
					screen_pad.m_ScreenPad[retry_button_index].body.position.y+ydr7, 1.8f, 1.1f, GameAssets.small_button);
			batcher.drawScaledRegion(screen_pad.m_ScreenPad[out_button_index].body.position.x+xdr8,
					screen_pad.m_ScreenPad[out_button_index].body.position.y+ydr8, 1.8f, 1.1f, GameAssets.small_button);
			batcher.flush();
			change_glColor(1, 1, 1, 1.f);
		}
		
		//결과창 출력 시 전적 숫자 표시.
		if(game_end_check()){
			//player2 w/l
			for(int index=0;index<player2_W.get_digit_max();index++){
				// Digits step 15 units per index, leftward from 165 for player2 and rightward from
				// −165 for player. Win and loss rows are 40 units apart and move with the result
				// offset.
				batcher.drawRegionRotated(165-(float)(index*15), -(double_height-ui_center_position-20)-ui_mode_2_scrolling_ui_position_y, 180,
						GameAssets.gray_number_font[player2_W.get_digit_val(index)]);
			}
			for(int index=0;index<player2_L.get_digit_max();index++){
				batcher.drawRegionRotated(165-(float)(index*15), -(double_height-ui_center_position+20)-ui_mode_2_scrolling_ui_position_y, 180,
						GameAssets.gray_number_font[player2_L.get_digit_val(index)]);
			}
			//player
			for(int index=0;index<player_W.get_digit_max();index++){
				batcher.drawRegion(-165+(float)(index*15), double_height-ui_center_position-20+ui_mode_2_scrolling_ui_position_y,
						GameAssets.gray_number_font[player_W.get_digit_val(index)]);
			}
			for(int index=0;index<player_L.get_digit_max();index++){
				batcher.drawRegion(-165+(float)(index*15), double_height-ui_center_position+20+ui_mode_2_scrolling_ui_position_y,
						GameAssets.gray_number_font[player_L.get_digit_val(index)]);
			}
		}
		batcher.end();
		//2dFont.
		Resources resources = GameActivity.myActivity.getResources();
		// The retry and exit labels are drawn in a text pass after batcher.end(), with the press
		// offsets computed again so the labels match the sprites.
		if(!isAnnouncement_check_mate&&game_end_check()){
			float xdr7 = 0, ydr7 = 0, xdr8 = 0, ydr8 = 0;
			if(screen_pad.m_ScreenPad[retry_button_index].isOn){
				xdr7 = 3;
				ydr7 = 3;
			}
			if(screen_pad.m_ScreenPad[out_button_index].isOn){
				xdr8 = 3;
				ydr8 = 3;
			}
			change_glColor(0.7f, 0.7f, 0.7f, 1);
			gltext.drawTextAligned(screen_pad.m_ScreenPad[retry_button_index].body.position.x+xdr7,
					screen_pad.m_ScreenPad[retry_button_index].body.position.y+ydr7, resources.getString(R.string.retry), 32 , 2);
			gltext.drawTextAligned(screen_pad.m_ScreenPad[out_button_index].body.position.x+xdr8,
					screen_pad.m_ScreenPad[out_button_index].body.position.y+ydr8, resources.getString(R.string.exit), 32 , 2);
			change_glColor(1, 1, 1, 1);
		}
		
		// 턴 차례 컬럼 변경.
		float temp = 1.f;
			 // The top side's score and labels are at full brightness on its turn (isTurn false)
			 // and 0.5 otherwise; the bottom side follows the opposite rule below.
			 if(! isTurn){ temp = 1.f; } // change color if their turn
		else { temp = 0.5f; }
		change_glColor(temp, temp, temp, 1);
		
		gltext.drawTextSpaced(0, -(double_height-ui_center_position+22)-ui_mode_1_scrolling_ui_position_y,
				player2_pieces_score, 30, 2, 180);
		gltext.drawTextSpaced(screen_pad.m_ScreenPad[player2_pass_button_index].body.position.x-xdr,
				screen_pad.m_ScreenPad[player2_pass_button_index].body.position.y-ydr, resources.getString(R.string.Pass), 30 , 2, 180);
		gltext.drawTextSpaced(screen_pad.m_ScreenPad[player2_give_up_button_index].body.position.x-xdr2,
				screen_pad.m_ScreenPad[player2_give_up_button_index].body.position.y-ydr2, resources.getString(R.string.Give_Up), 30 , 2, 180);
		gltext.drawTextSpaced(0, -(double_height-ui_center_position-10)-ui_mode_1_scrolling_ui_position_y,
				resources.getString(R.string.pieces_score), 24 , 2, 180);


		// 턴 차례에 따른 state 표시.
		temp = 1.f;
			 if( isTurn){ temp = 1.f; } // change color if their turn
		else { temp = 0.5f; }
		change_glColor(temp, temp, temp, 1);
		
		gltext.drawTextAligned(0, double_height-ui_center_position+22+ui_mode_1_scrolling_ui_position_y,
				player_pieces_score, 30, 2);
		gltext.drawTextAligned(screen_pad.m_ScreenPad[player_pass_button_index].body.position.x+xdr5,
				screen_pad.m_ScreenPad[player_pass_button_index].body.position.y+ydr5, resources.getString(R.string.Pass), 30 , 2);
		gltext.drawTextAligned(screen_pad.m_ScreenPad[player_give_up_button_index].body.position.x+xdr6,
				screen_pad.m_ScreenPad[player_give_up_button_index].body.position.y+ydr6, resources.getString(R.string.Give_Up), 30 , 2);
		
		gltext.drawTextAligned(0, double_height-ui_center_position-10+ui_mode_1_scrolling_ui_position_y,
				resources.getString(R.string.pieces_score), 24 , 2);
		change_glColor(1, 1, 1, 1);
		gltext.drawTextSpaced(screen_pad.m_ScreenPad[player2_setting_complete_button_index].body.position.x,
				screen_pad.m_ScreenPad[player2_setting_complete_button_index].body.position.y, resources.getString(R.string.ready), 32 , 2, 180);
		gltext.drawTextAligned(screen_pad.m_ScreenPad[player_setting_complete_button_index].body.position.x,
				screen_pad.m_ScreenPad[player_setting_complete_button_index].body.position.y, resources.getString(R.string.ready), 32 , 2);
		// The W and L labels sit 200 units from the centre, mirrored for each side, in grey.
		if(game_end_check()){
			change_glColor(0.5f, 0.5f, 0.5f, 1);
			gltext.drawTextSpaced(200, -(double_height-ui_center_position-20)-ui_mode_2_scrolling_ui_position_y, resources.getString(R.string.W), 24 , 2, 180);
			gltext.drawTextSpaced(200, -(double_height-ui_center_position+20)-ui_mode_2_scrolling_ui_position_y, resources.getString(R.string.L), 24 , 2, 180);
			
			gltext.drawTextAligned(-200, double_height-ui_center_position-20+ui_mode_2_scrolling_ui_position_y,
					resources.getString(R.string.W), 24 , 2);
			gltext.drawTextAligned(-200, double_height-ui_center_position+20+ui_mode_2_scrolling_ui_position_y,
					resources.getString(R.string.L), 24 , 2);
			change_glColor(1, 1, 1, 1);
		}
	}

	//기물 뷰어 크기 조절 및 이동 애니메이션.
	private void pieces_move_animation(){
		// Per-frame driver for the move. While a move animates, the viewer grows toward 1.4 at 7.5
		// per second (1.0 to 1.4 in about 0.053 s) and the four-argument overload slides it.
		// Afterwards it shrinks back toward 1.0. If isOnMove is set, reaching 1.0 plays the
		// landing sound once and clears isOnMove, which unblocks board taps.
		float amount = 7.5f*dt;
		if(isPiecesMoveAnimation){
			// 이동 중에는 기물을 키움.
			move_pieces_Viewer_size.x = RatingAndImageUtils.add_val(move_pieces_Viewer_size.x, 1.4f, amount, '>');
			move_pieces_Viewer_size.y = RatingAndImageUtils.add_val(move_pieces_Viewer_size.y, 1.4f, amount, '>');
			pieces_move_animation(board.temp_move_index_x, board.temp_move_index_y, move_pieces_direction_cos, move_pieces_direction_sin);
		}
		else{
			// 이동이 끝나면 원래 크기로 줄임.
			move_pieces_Viewer_size.x = RatingAndImageUtils.add_val(move_pieces_Viewer_size.x, 1.0f, -amount, '<');
			move_pieces_Viewer_size.y = RatingAndImageUtils.add_val(move_pieces_Viewer_size.y, 1.0f, -amount, '<');
			if(isOnMove){
				// 원래 크기가 되면 착수 소리.
				if(move_pieces_Viewer_size.x<=1.0f&&move_pieces_Viewer_size.y<=1.0f){
					GameAssets.playSound(GameAssets.pieces_sound, 1);
					move_pieces_Viewer_size.set(1.0f, 1.0f);
					isOnMove = false;
				}
			}
		}
	}
	
	/**
	 * Lifecycle and key callbacks do nothing on this screen.
	 */
	@Override
	public void onStart(){}

	@Override
	public void onStop(){}

	@Override
	public void onBackPressed(){}

	@Override
	public void onMenuPressed(){}
	
}
