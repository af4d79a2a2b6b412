/*
 * Keeps a grid of Tile objects ringed by a one-tile border and works out which squares a selected
 * piece may move to. search_board sends the piece to the routine for its info code, and that
 * routine walks the grid through board_finder. board_finder marks each reachable square's
 * isActivate and passes opposing squares to jang_announcement, which notes when a square holding
 * piece info 10 is reached. board_scan then lists the marked squares in activate_board_stack,
 * danger_board_check tries each one and flags it bad if an enemy piece could then reach a piece-10
 * square, and position_select maps a touch point to a remaining entry. check_jang and
 * danger_board_check each switch one shared flag off for their probe and set it back before they
 * finish.
 */
package com.obvora.drjanggi;

import math.HitTest;

class JanggiBoard {
	/**
	 * The playable area is indices 1..9 by 1..10; index 0 and the last index of each axis form a
	 * border ring whose tiles get tile_number -1 from setting_board, so board_finder stops any
	 * scan that reaches them.
	 */
	static final int MAX_TILE_X_COUNT = 11;
	static final int MAX_TILE_Y_COUNT = 12;
	/**
	 * The live board: piece data on each square, plus isActivate, which marks the squares the
	 * selected piece may reach.
	 */
	Tile[][] tile = new Tile[MAX_TILE_X_COUNT][MAX_TILE_Y_COUNT];
	/**
	 * A shadow of tile; move_pieces with isdanger true leaves it untouched, so danger_board_check
	 * can restore a square from it after a trial move.
	 */
	Tile[][] virtual_tile = new Tile[MAX_TILE_X_COUNT][MAX_TILE_Y_COUNT];
	/**
	 * Reachable squares collected by board_scan in order from index 0; an entry left at -1,-1 ends
	 * the list for danger_board_check and position_select.
	 */
	ActivePosition[] activate_board_stack;
	/**
	 * A scratch copy of the selected piece, which danger_board_check moves around the grid in
	 * place of the real piece.
	 */
	private JanggiPiece virtual_move_pieces = new JanggiPiece(-1, -1);
	/**
	 * Scratch copies of the 16 enemy pieces, indexed by create_number, so that a trial capture can
	 * switch one off.
	 */
	private JanggiPiece[] virtual_pieces;
	/**
	 * The selected piece: set at the end of a normal-mode search_board, and cleared when the same
	 * piece is searched again or when position_select misses.
	 */
	JanggiPiece temp_move_pieces;
	int temp_move_index_x, temp_move_index_y;
	/**
	 * Raised by jang_announcement only while activate_jang_announcement is true; check_jang reads
	 * it after each piece so it can stop early.
	 */
	boolean isAnnouncement_kill = false;
	/**
	 * When true, board_finder reports opposing squares to jang_announcement; the multi-step pieces
	 * turn it off for their intermediate squares.
	 */
	boolean isAnnouncement_jang_check = false;
	/**
	 * Raised by jang_announcement whatever activate_jang_announcement holds; danger_board_check
	 * resets it before each trial move and reads it afterwards.
	 */
	private boolean isAnnouncement_listener = false;
	boolean isAnnouncement_defense;
	/**
	 * True in normal mode, where board_finder writes isActivate and search_board updates the
	 * selection; check_jang clears it so that probing other pieces leaves the marks and the
	 * selection alone.
	 */
	private boolean isTrans_board_data = true;
	/**
	 * danger_board_check holds this false during its trials, so reaching a piece-10 square then
	 * raises only isAnnouncement_listener.
	 */
	boolean activate_jang_announcement = true;
	/**
	 * Static, so a single count is shared by every JanggiBoard and every ActivePosition; set and
	 * clear keep it between 0 and MAX, and danger_board_check also decrements it directly.
	 */
	static int Activate_board_stack_count;

	/**
	 * One reachable square in activate_board_stack; position_select skips the entry when
	 * isbadPosition is set (the move leaves a piece-10 square reachable) or when isRepeatPosition
	 * is set (the square matches the piece's not_move square).
	 */
	public class ActivePosition{
		static final int MAX = 30;
		int index_x= -1, index_y = -1;
		boolean isbadPosition;
		boolean isRepeatPosition;
	    public void set(int index_x, int index_y){
	    	// Once the shared count reaches MAX, set leaves this entry empty, so board_scan drops
	    	// every marked square after the 30th.
	    	if (Activate_board_stack_count >= MAX){
	    		return;
	    	}
	        this.index_x = index_x;
	        this.index_y = index_y;
	        Activate_board_stack_count++;
	        if(Activate_board_stack_count >= MAX){
	        	Activate_board_stack_count = MAX;
	        }
	    }
	    boolean isEmpty(){
	        return index_x==-1 && index_y==-1;
	    }
	    public void clear(){
	    	// Clearing an entry that is already empty must not lower the shared count, which
	    	// counts only filled entries.
	    	if (isEmpty()){
	    		return;
	    	}
	        index_x = -1;
	        index_y = -1;
	        isbadPosition = false;
	        isRepeatPosition = false;
	        if (Activate_board_stack_count > 0){
	        	Activate_board_stack_count--;
	        }
	        if(Activate_board_stack_count < 0){
	        	Activate_board_stack_count = 0;
	        }
	    }
	}
	JanggiBoard(){
		// Fixed sizes: 30 stack entries and 16 scratch enemy pieces; danger_board_check copies 16
		// enemy pieces, so the array it receives must hold at least that many.
		activate_board_stack = new ActivePosition[ActivePosition.MAX];
		virtual_pieces = new JanggiPiece[16];
		for(int index = 0; index < virtual_pieces.length; index++){
			virtual_pieces[index] = new JanggiPiece(-1, -1);
		}
		for(int i=0;i<activate_board_stack.length;i++){
			activate_board_stack[i]=new ActivePosition();
		}
		// Each tile object is created once here; setting_board later only clears and reconfigures
		// it.
		for(int x = 0; x < MAX_TILE_X_COUNT; x++){
			for(int y = 0; y < MAX_TILE_Y_COUNT; y++){
				tile[x][y] = new Tile(false);
				virtual_tile[x][y] = new Tile(true);
			}
		}
	}
	/**
	 * Numbers the 90 interior tiles of both grids 0..89, gives border tiles -1, and gives every
	 * tile its screen position.
	 */
	void setting_board(boolean myside){
		int index=0;
		float x_pixel_base;
		float y_pixel_step, xpixel, ypixel;
		// With a camera scale of 1 the step is 108 and the base is -540, so x = 1 gives -432 and y
		// = 1 gives 58 - 320 = -262; the value from x is passed before the value from y.
		if (!myside){
			x_pixel_base = GameState.GetInstance().GetCamera2D().scale * -270 - 270;
			y_pixel_step = 54 + GameState.GetInstance().GetCamera2D().scale * 54;
			for (int x = 0; x < MAX_TILE_X_COUNT; x++) {
				for (int y = 0; y < MAX_TILE_Y_COUNT; y++) {
					if (x == 0 || x == MAX_TILE_X_COUNT-1 || y == 0 || y == MAX_TILE_Y_COUNT-1) {
						tile[x][y].clear();
						virtual_tile[x][y].clear();
						xpixel = y * 58 - 320;
						ypixel = x_pixel_base + y_pixel_step * x;
						tile[x][y].setting_tile(-1, x, y, ypixel, xpixel);
						virtual_tile[x][y].setting_tile(-1, x, y, ypixel, xpixel);
					} else {
						tile[x][y].clear();
						virtual_tile[x][y].clear();
						xpixel = y * 58 - 320;
						ypixel = x_pixel_base + y_pixel_step * x;
						tile[x][y].setting_tile(index, x, y, ypixel, xpixel);
						virtual_tile[x][y].setting_tile(index, x, y, ypixel, xpixel);
						index++;
					}
				}
			}
		}else{
			// This branch scans from the highest indices, so tile (9,10) gets number 0 where the
			// other branch gives 0 to (1,1); with scale 1, x = 1 lands at 540 - 108 = 432 and y =
			// 1 at 320 - 58 = 262, mirroring the other side.
			x_pixel_base = GameState.GetInstance().GetCamera2D().scale * 270 + 270;
			y_pixel_step = 54 + GameState.GetInstance().GetCamera2D().scale * 54;
			for (int x = JanggiBoard.MAX_TILE_X_COUNT - 1; x >= 0; x--) {
				for (int y = JanggiBoard.MAX_TILE_Y_COUNT - 1; y >= 0; y--) {
					if (x == 0 || x == MAX_TILE_X_COUNT-1 || y == 0 || y == MAX_TILE_Y_COUNT-1) {
						tile[x][y].clear();
						virtual_tile[x][y].clear();
						xpixel = x_pixel_base - y_pixel_step * x;
						ypixel = 320 - y * 58;
						tile[x][y].setting_tile(-1, x, y, xpixel, ypixel);
						virtual_tile[x][y].setting_tile(-1, x, y, xpixel, ypixel);
					}else{
						tile[x][y].clear();
						virtual_tile[x][y].clear();
						xpixel = x_pixel_base - y_pixel_step * x;
						ypixel = 320 - y * 58;
						tile[x][y].setting_tile(index, x, y, xpixel, ypixel);
						virtual_tile[x][y].setting_tile(index, x, y, xpixel, ypixel);
						index++;
					}
				}
			}
		}
	}
	 /**
	  * Marks every square the piece can reach by passing its position and affiliation to the
	  * routine for its info code; codes 10 and 16 share one routine, and an unknown code marks
	  * nothing.
	  */
	 void search_board(JanggiPiece pieces){
		 if (pieces == null){
			 return;
		 }
		 // In normal mode, searching the selected piece a second time deselects it and marks
		 // nothing new; all three fields must match for this.
		 if (isTrans_board_data){
			 if(temp_move_pieces != null){
				 if (temp_move_pieces.affiliation == pieces.affiliation){/*동일 진영*/
					 if (temp_move_pieces.create_number == pieces.create_number){/* 동일 번호*/
						 if (temp_move_pieces.getPieces_info() == pieces.getPieces_info()){/*동일 말 정보*/
							 temp_move_pieces = null;
							 return;
						 }
					 }
				 }
			 }
		 }

		 switch (pieces.getPieces_info()) {
		 case 10:
		 case 16:
		     pieces_jang_process(pieces.position_index_x, pieces.position_index_y, pieces.affiliation);
		     break;
		 case 11:
		     pieces_cha_process(pieces.position_index_x, pieces.position_index_y, pieces.affiliation);
		     break;
		 case 12:
			 // The piece passes its own info code, which pieces_fo_process treats as the one kind
			 // it can neither jump over nor capture.
			 pieces_fo_process(pieces.position_index_x, pieces.position_index_y, pieces.affiliation, pieces.getPieces_info());
		     break;
		 case 13:
		     pieces_ma_process(pieces.position_index_x, pieces.position_index_y, pieces.affiliation);
		     break;
		 case 14:
		     pieces_sang_process(pieces.position_index_x, pieces.position_index_y, pieces.affiliation);
		     break;
		 case 15:
		     pieces_jjol_process(pieces.position_index_x, pieces.position_index_y, pieces.affiliation);
		     break;
		 }
		 // Only normal-mode searches change the selection; the check_jang probes run with this
		 // flag off.
		 if (isTrans_board_data){
			 temp_move_pieces = pieces;
		 }
	 }
	/**
	 * Scans every active piece except info 10 and 16, first in my_piece and then in enemy_piece,
	 * for a reach to a piece-10 square. myside 1 returns the info code of the first hit in
	 * my_piece and myside 0 the first hit in enemy_piece; any other value returns -1 but still
	 * leaves isAnnouncement_kill set. Either array may be null, but its entries must not be.
	 */
	int check_jang(JanggiPiece[] my_piece, JanggiPiece[] enemy_piece, int myside){
		int return_kill_my = -1, return_kill_enemy = -1;
		isAnnouncement_kill = false;
		
		// With this flag off, board_finder leaves isActivate alone and search_board neither
		// deselects nor reselects, so the player's marked squares survive the probe.
		isTrans_board_data = false; 
		if (my_piece != null){
			for(int i = 0; i< my_piece.length;i++){
				if(my_piece[i].getPieces_info() == 16 || my_piece[i].getPieces_info() == 10){
					continue;
				}
				if (my_piece[i].isActivate){
		        	search_board(my_piece[i]);
		        	// isAnnouncement_kill is raised only while activate_jang_announcement is true,
		        	// so during danger_board_check this never breaks early and every piece is
		        	// scanned.
		        	if(isAnnouncement_kill){
		        		return_kill_my = my_piece[i].getPieces_info();
		        		break;
		        	}
				}
			}
		}
		// The enemy scan starts from a cleared flag, so a check found above is not taken for
		// the enemy's; both results stay in the flag.
		boolean kill_my = isAnnouncement_kill;
		isAnnouncement_kill = false;
		if (enemy_piece != null){
			for(int i = 0; i< enemy_piece.length;i++){
				if(enemy_piece[i].getPieces_info() == 16 || enemy_piece[i].getPieces_info() == 10){
					continue;
				}
				if (enemy_piece[i].isActivate){
		        	search_board(enemy_piece[i]);
		        	if(isAnnouncement_kill){
		        		return_kill_enemy = enemy_piece[i].getPieces_info();
		        		break;
		        	}
				}
			}
		}
		isAnnouncement_kill = isAnnouncement_kill || kill_my;
		isTrans_board_data = true; 
		
		if (myside == 1){
			return return_kill_my;
		}else if (myside == 0){
			return return_kill_enemy;
		}else{
			return -1;
		}
	}
	/**
	 * Copies the interior piece data and marks into virtual_tile and lists each marked square in
	 * activate_board_stack, going through x first. temp_move_pieces must be set whenever a marked
	 * square is empty.
	 */
	void board_scan(){
		int index = 0, index_x, index_y;
		for(index_x = 1; index_x < MAX_TILE_X_COUNT-1; index_x++){
			for(index_y = 1; index_y < MAX_TILE_Y_COUNT-1; index_y++){
				virtual_tile[index_x][index_y].affiliation = tile[index_x][index_y].affiliation;
				virtual_tile[index_x][index_y].pieces_info = tile[index_x][index_y].pieces_info;
				virtual_tile[index_x][index_y].isActivate = tile[index_x][index_y].isActivate;
				if (tile[index_x][index_y].isActivate){
					if (tile[index_x][index_y].create_number == -1){
						// An empty marked square equal to the piece's not_move square is flagged.
						// For example, a piece that stepped from (3,5) to (3,6) and was then sent
						// back has not_move (3,6), so (3,6) is flagged the next time it is
						// reachable.
						if (temp_move_pieces.isRepeatPositionCheck){
							if(index_x == temp_move_pieces.not_move_index_x && index_y == temp_move_pieces.not_move_index_y){
								if (index < activate_board_stack.length){
			        				activate_board_stack[index].isRepeatPosition = true;
			        			}
							}
						}
					}
					// index counts every marked square; squares past the 30th get no entry.
					if (index < activate_board_stack.length){
	        			activate_board_stack[index].set(index_x, index_y);
	        		}
					index++;
				}
			}
		}
	}
	/**
	 * Removes from play each stacked square where moving the selected piece would let an enemy
	 * piece reach a piece-10 square: it tries the move on the tile grid with scratch copies, then
	 * undoes it. It must follow board_scan so that virtual_tile holds the board as it was before
	 * the move.
	 */
	void danger_board_check(JanggiPiece[] enemy_piece){
		int create_number;
		
		if (enemy_piece == null) {
			return;
		}
		if (temp_move_pieces == null){
			return;
		}
		
		
		// With this off, a hit during the trials raises only isAnnouncement_listener.
		activate_jang_announcement = false;
		
		// The copies are taken fresh on each call, so trial captures from an earlier call leave no
		// trace.
		virtual_move_pieces.data_copy(temp_move_pieces);
		for(int i=0; i< virtual_pieces.length; i++){
			virtual_pieces[i].data_copy(enemy_piece[i]);
		}

		for(int i=0; i < activate_board_stack.length;i++){
			
			// Squares already bad are skipped, and the first empty entry ends the list, since
			// board_scan fills it from index 0.
			if(activate_board_stack[i].isbadPosition){
				continue;
			}
			if (activate_board_stack[i].isEmpty()){
	        	break;
	        }
			
			isAnnouncement_listener = false;
			int x = activate_board_stack[i].index_x;
			int y = activate_board_stack[i].index_y;
			create_number = tile[x][y].create_number;
			// A target holding an enemy piece is a trial capture; that enemy copy is switched off
			// so it cannot give check from the square it loses.
			if (create_number != -1){
				virtual_pieces[create_number].isActivate = false;
			}
			// isdanger true changes only the tile grid and leaves prev_index alone, so the trial
			// can be undone.
			move_pieces(virtual_move_pieces, x, y, true);
			// check_jang scans both arrays either way; with myside -1 its result is discarded, and
			// only isAnnouncement_listener counts.
			if (virtual_move_pieces.affiliation == 1){
				check_jang(null, virtual_pieces, -1);
			}else{
				check_jang(virtual_pieces, null, -1);
			}
			
			// Moving the scratch piece back clears the target square on the tile grid, so the
			// square's former contents are copied back from virtual_tile just below.
			move_pieces(virtual_move_pieces, temp_move_pieces.position_index_x, temp_move_pieces.position_index_y, true);
			
			tile[x][y].affiliation = virtual_tile[x][y].affiliation;
			tile[x][y].pieces_info = virtual_tile[x][y].pieces_info;
			tile[x][y].isActivate = virtual_tile[x][y].isActivate;
			tile[x][y].create_number = virtual_tile[x][y].create_number;
			// An empty target is bad whenever the listener fired, and the shared count drops by
			// one for each bad entry.
			if (create_number == -1){
				if(isAnnouncement_listener){
					activate_board_stack[i].isbadPosition = true;
					Activate_board_stack_count--;
					isAnnouncement_listener = false;
				}
			}else{
				// The captured copy is reactivated to match the real enemy piece before the next
				// trial, and capturing the enemy's piece 10 is never marked bad.
				virtual_pieces[create_number].isActivate = enemy_piece[create_number].isActivate;
				if(enemy_piece[create_number].getPieces_info() == 10){
					continue;
				}
				if(isAnnouncement_listener){
					activate_board_stack[i].isbadPosition = true;
					Activate_board_stack_count--;
					isAnnouncement_listener = false;
				}
			}
		}
		
		activate_jang_announcement = true;
	}
	/**
	 * Clears the marks on both grids and empties the stack; the first 30 of the 90 interior
	 * squares each clear one entry, which covers the whole stack.
	 */
	void clear_board(){
		int index = 0;
		for(int x = 1; x < MAX_TILE_X_COUNT-1; x++){
			for(int y = 1; y < MAX_TILE_Y_COUNT-1; y++){
				tile[x][y].isActivate = false;
				virtual_tile[x][y].isActivate = false;
				if (index < activate_board_stack.length){
					activate_board_stack[index].clear();
					index++;
				}
			}
		}
	}
	/**
	 * Moves a piece to (index_x, index_y) on the tile grid, and on virtual_tile too unless
	 * isdanger is set; a piece whose position is -1 is ignored. Whatever the target held is
	 * overwritten in the grid data, and the captured piece's own object is not touched here.
	 */
	void move_pieces(JanggiPiece pieces, int index_x, int index_y, boolean isdanger){
		int x = 0, y = 0;
		if (pieces == null){
			return;
		}
		x = pieces.position_index_x;
		if (x == -1){
			return;
		}
		y = pieces.position_index_y;
		if (y == -1){
			return;
		}
		tile[x][y].affiliation = -1;
		tile[x][y].pieces_info = -1;
		tile[x][y].create_number = -1;
		
		if (!isdanger){
			virtual_tile[x][y].affiliation = -1;
			virtual_tile[x][y].pieces_info = -1;
			virtual_tile[x][y].create_number = -1;

			// prev_index records the square a real move leaves; position_select compares against
			// it for the repeat rule.
			pieces.prev_index_x = x;
			pieces.prev_index_y = y;
		}
		pieces.position_index_x = index_x;
		pieces.position_index_y = index_y;
		// The piece takes the target tile's screen position as well as its indices.
		pieces.position.copyFrom(tile[index_x][index_y].position);
		
		tile[index_x][index_y].settle_pieces
		(pieces.getPieces_info(),pieces.affiliation, pieces.create_number);
		
		if (!isdanger){
			virtual_tile[index_x][index_y].settle_pieces
			(pieces.getPieces_info(),pieces.affiliation, pieces.create_number);
		}
	}
	/**
	 * Hit-tests a touch point against stack entries that are neither bad nor repeats and whose
	 * tile is still marked. On a hit it records the target and returns true; otherwise it drops
	 * the selection and returns false.
	 */
	boolean position_select(float x, float y){
		if (temp_move_pieces == null){
			return false;
		}
		for(int i = 0; i < activate_board_stack.length; i++){
			if (activate_board_stack[i].isEmpty()){
				break;
			}
			ActivePosition position = activate_board_stack[i];
			if (!position.isbadPosition){
				int index_x = position.index_x;
				int index_y = position.index_y;
				if (index_x >= 0 && index_x < MAX_TILE_X_COUNT && index_y >= 0 && index_y < MAX_TILE_Y_COUNT && !position.isRepeatPosition){
					if (tile[index_x][index_y].isActivate && HitTest.contains(tile[index_x][index_y].rect, x, y)){
						temp_move_index_x = index_x;
						temp_move_index_y = index_y;
						// Pieces 10 and 16 are exempt; for example, a piece at (3,6) that came
						// from (3,5) and is sent back gets not_move (3,6).
						if (temp_move_pieces.getPieces_info() != 16 && temp_move_pieces.getPieces_info() != 10){
							// moving straight back to the previous square marks the current square as a repeat position
							if (temp_move_pieces.prev_index_x == index_x && temp_move_pieces.prev_index_y == index_y){
								temp_move_pieces.not_move_index_x = temp_move_pieces.position_index_x;
								temp_move_pieces.not_move_index_y = temp_move_pieces.position_index_y;
								temp_move_pieces.isRepeatPositionCheck = true;
							}else{
								temp_move_pieces.not_move_index_x = -1;
								temp_move_pieces.not_move_index_y = -1;
								temp_move_pieces.isRepeatPositionCheck = false;
							}
						}
						return true;
					}
				}
			}
		}
		// A miss on every entry deselects, so the next search_board starts a fresh selection.
		temp_move_pieces = null;
		return false;
	}
	 /**
	  * Marks single orthogonal steps within x 4..6 and, by side, y 8..10 (side 1) or y 1..3 (side
	  * 0), then the diagonals from jang_zoon_process. For example, side 1 at (4,8): x-1 = 3 fails
	  * > 3 and y-1 = 7 fails > 7, so only (5,8) and (4,9) are tried, plus the diagonal (5,9).
	  */
	 private void pieces_jang_process(int x, int y, int myside){
	    
	    isAnnouncement_jang_check = true;
	    if((x-1) > 3){
	        board_finder((x - 1), y, myside, true);
	    }
	        
	    if((x+1) < 7){
	        board_finder((x + 1), y, myside, true);
	    }
	       
	    // A myside other than 0 or 1 gets no vertical steps.
	    if (myside == 1){

	        if((y-1) > 7){
				board_finder(x, (y - 1), myside, true);

		    }

	        if((y+1) < 5+6){
	            board_finder(x, (y + 1), myside, true);
	        }
	        
	    }else if (myside == 0){
	        if((y-1) > 0){
	            board_finder(x, (y - 1), myside, true);
	        }
	        
	        if((y+1) < 4){
	            board_finder(x, (y + 1), myside, true);
	        }
	    }
	       
	    jang_zoon_process(x, y, myside);
	}
	 /**
	  * Marks one step to each side and one step forward, where forward is y-1 for side 1 and y+1
	  * for side 0; no step goes backward. Within x 4..6 and y 1..3 (side 1) or y 8..10 (side 0) it
	  * also steps diagonally forward, for example side 1 at (5,2) adds (4,1) and (6,1).
	  */
	 private void pieces_jjol_process(int x, int y, int myside){
	    
	    isAnnouncement_jang_check = true;
	    board_finder((x - 1), y, myside, true);
			
	    board_finder((x + 1), y, myside, true);
	        
	    if (myside == 1){
	        board_finder(x, (y - 1), myside, true);
	        if (x == 5 && y == 2){
	            board_finder((x - 1), (y - 1), myside, true);
	            board_finder((x + 1), (y - 1), myside, true);
	        }
	        if (x == 4 && y == 3){
	            board_finder((x + 1), (y - 1), myside, true);
	        }
	        if (x == 6 && y == 3){
	           board_finder((x - 1), (y - 1), myside, true);
	        }
	    }else if (myside == 0){
	    	board_finder(x, (y + 1), myside, true);
	        if (x == 5 && y == 9){
	        	board_finder((x - 1), (y + 1), myside, true);
	        	board_finder((x + 1), (y + 1), myside, true);
	        }
	        if (x == 6 && y == 8){
	        	board_finder((x - 1), (y + 1), myside, true);
	        }
	        if (x == 4 && y == 8){
	        	board_finder((x + 1), (y + 1), myside, true);
	        }
	    }
	}
	// 지역 탐색
	private void jang_zoon_process(int x, int y, int myside){

		// Diagonal single steps within x 4..6 and y 8..10 or y 1..3: each corner steps only to the
		// centre, (5,9) or (5,2), and each centre steps to all four corners; both areas are tested
		// whatever myside is.
		if (x == 6 && y == 8){
			board_finder((x -1), (y+1), myside, true);
		}
		if (x == 6 && y == 10){
			board_finder((x -1), (y-1), myside, true);
		}
		if (x == 4 && y == 8){
			board_finder((x +1), (y+1), myside, true);
		}
		if (x == 4 && y == 10){
			board_finder((x +1), (y-1), myside, true);
		}
		if (x == 5 && y == 9){
			board_finder((x -1), (y+1), myside, true);
			board_finder((x -1), (y-1), myside, true);
			board_finder((x +1), (y+1), myside, true);
			board_finder((x +1), (y-1), myside, true);
		}
		if (x == 6 && y == 1){
			board_finder((x -1), (y+1), myside, true);
		}
		if (x == 6 && y == 3){
			board_finder((x -1), (y-1), myside, true);
		}
		if (x == 4 && y == 1){
			board_finder((x +1), (y+1), myside, true);
		}
		if (x == 4 && y == 3){
			board_finder((x +1), (y-1), myside, true);
		}
		if (x == 5 && y == 2){
			board_finder((x -1), (y+1), myside, true);
			board_finder((x -1), (y-1), myside, true);
			board_finder((x +1), (y+1), myside, true);
			board_finder((x +1), (y-1), myside, true);
		}
	}
	/**
	 * board_finder calls this only for opposing squares; a square holding piece info 10 always
	 * raises isAnnouncement_listener, and raises isAnnouncement_kill only while
	 * activate_jang_announcement is true.
	 */
	private void jang_announcement(int x, int y){
		if (x >= 0 && y >= 0 && tile[x][y].pieces_info == 10){
			isAnnouncement_listener = true;
			if (activate_jang_announcement){
				isAnnouncement_kill = true;
			}
		}
	}
	/**
	 * In each orthogonal direction the first square must be open, then each of two diagonal
	 * squares must be open to reach the square one diagonal step further. For example, from (5,5)
	 * going right: with (6,5) open, an open (7,4) gives (8,3) and an open (7,6) gives (8,7).
	 */
	private void pieces_sang_process(int x, int y, int myside){
    	// Intermediate squares are probed with is_myside false: an empty or opposing one has its
    	// mark cleared and is not reported; only the end square is reported.
    	isAnnouncement_jang_check = false;
		if(!board_finder((x +1), y, myside, false)){
			if(!board_finder((x +2), (y-1), myside, false)){
				isAnnouncement_jang_check = true;
				board_finder((x +3), (y-2), myside, true);
				isAnnouncement_jang_check = false;
			}
			if(!board_finder((x +2), (y+1), myside, false)){
				isAnnouncement_jang_check = true;
				board_finder((x +3), (y+2), myside, true);
				isAnnouncement_jang_check = false;
			}
		}
		
	   	isAnnouncement_jang_check = false;
		if(!board_finder((x -1), y, myside, false)){
			if(!board_finder((x -2), (y-1), myside, false)){
				isAnnouncement_jang_check = true;
				board_finder((x -3), (y-2), myside, true);
				isAnnouncement_jang_check = false;
			}
			if(!board_finder((x -2), (y+1), myside, false)){
				isAnnouncement_jang_check = true;
				board_finder((x -3), (y+2), myside, true);
				isAnnouncement_jang_check = false;
			}
		}
		
	   	isAnnouncement_jang_check = false;
		if(!board_finder(x, (y+1), myside, false)){
			if(!board_finder((x -1), (y+2), myside, false)){
				isAnnouncement_jang_check = true;
				board_finder((x -2), (y+3), myside, true);
				isAnnouncement_jang_check = false;
			}
			if(!board_finder((x +1), (y+2), myside, false)){
				isAnnouncement_jang_check = true;
				board_finder((x +2), (y+3), myside, true);
				isAnnouncement_jang_check = false;
			}
		}

	   	isAnnouncement_jang_check = false;
		if(!board_finder(x, (y-1), myside, false)){
			if(!board_finder((x -1), (y-2), myside, false)){
				isAnnouncement_jang_check = true;
				board_finder((x -2), (y-3), myside, true);
				isAnnouncement_jang_check = false;
			}
			if(!board_finder((x +1), (y-2), myside, false)){
				isAnnouncement_jang_check = true;
				board_finder((x +2), (y-3), myside, true);
				isAnnouncement_jang_check = false;
			}
		}
	}
	/**
	 * The first orthogonal square must be open; then the two squares one diagonal step further out
	 * are tried. For example, from (5,5) with (6,5) open, it tries (7,4) and (7,6); a first square
	 * holding a piece or the border skips that pair.
	 */
	private void pieces_ma_process(int x, int y, int myside){
    	isAnnouncement_jang_check = false;
		if(!board_finder((x +1), y, myside, false)){
			isAnnouncement_jang_check = true;
			board_finder((x +2), (y-1), myside, true);
			board_finder((x +2), (y+1), myside, true);
		}
		
	   	isAnnouncement_jang_check = false;
		if(!board_finder((x -1), y, myside, false)){
			isAnnouncement_jang_check = true;
			board_finder((x -2), (y-1), myside, true);
			board_finder((x -2), (y+1), myside, true);
		}
		
	   	isAnnouncement_jang_check = false;
		if(!board_finder(x, (y+1), myside, false)){
			isAnnouncement_jang_check = true;
			board_finder((x +1), (y+2), myside, true);
			board_finder((x -1), (y+2), myside, true);
		}

	   	isAnnouncement_jang_check = false;
		if(!board_finder(x, (y-1), myside, false)){
			isAnnouncement_jang_check = true;
			board_finder((x +1), (y-2), myside, true);
			board_finder((x -1), (y-2), myside, true);
		}
	}
	 /**
	  * Advances each of the four rays one square per loop pass. Empty squares before the first
	  * piece are passed over without marking, and that piece becomes the screen. Squares beyond
	  * the screen are marked up to the first blocking square; a screen holding enemy_pieces stops
	  * the ray at once.
	  */
	 private void pieces_fo_process(int x, int y, int myside, int enemy_pieces){
	    int left_x=x-1,
	    right_x=x+1,
	    up_y=y+1,
	    down_y=y-1, fo_check=0;
	    boolean left_isCheck=false,right_isCheck=false,
	            up_isCheck=false,down_isCheck=false;
	    isAnnouncement_jang_check = true;
	        
	    while (left_isCheck == false || right_isCheck == false || up_isCheck == false || down_isCheck == false){
	        if(right_isCheck == false){
	            if(right_x  < MAX_TILE_X_COUNT){

	            	// The border, or a square holding the same info code as enemy_pieces, ends the
	            	// ray, so such a piece never serves as a screen.
	            	if (tile[right_x][y].tile_number == -1){
            			right_isCheck = true;
            		}
	            	if (tile[right_x][y].pieces_info == enemy_pieces){
        				right_isCheck = true;
        			}

				    if (!right_isCheck){
				        if (tile[right_x][y].pieces_info != -1){
				            for(fo_check = right_x+1; fo_check < MAX_TILE_X_COUNT;fo_check++){
				            	// board_finder marks empty squares past the screen and returns
				            	// true at the first piece or border; a blocking piece with info
				            	// enemy_pieces has its mark cleared. For example, from (5,5):
				            	// (6,5) empty, (7,5) holds a piece, (8,5) is marked, and (9,5)
				            	// ends the ray.
				            	if (board_finder(fo_check, y, myside, true)){
				                    if (isTrans_board_data){
					            		if (tile[fo_check][y].pieces_info == enemy_pieces){
					                        tile[fo_check][y].isActivate = false;
					                    }
				                    }
				            	right_isCheck = true;
								break;	
							}
						}
					}
				}
				right_x++;
			}else{
				right_isCheck = true;
			}
		}
		                
		if(left_isCheck == false){
			if(left_x > 0){
	            	if (tile[left_x][y].tile_number == -1){
	            		left_isCheck = true;
	            	}
	            	if (tile[left_x][y].pieces_info == enemy_pieces){
        				left_isCheck = true;
        			}

				    if (!left_isCheck){
				        if (tile[left_x][y].pieces_info != -1){
				            for(fo_check = left_x-1; fo_check >0;fo_check--){
				            	if (board_finder(fo_check, y, myside, true)){
				                    if (isTrans_board_data){
					            		if (tile[fo_check][y].pieces_info == enemy_pieces){
					                        tile[fo_check][y].isActivate = false;
					                    }
				                    }
				            	left_isCheck = true;
								break;	
							}
						}
					}
				}
				left_x--;
			}else{
				left_isCheck = true;
			}
		}
		
		if(down_isCheck == false){
			if(down_y > 0){
					
	            if (tile[x][down_y].tile_number == -1){
        			down_isCheck = true;
        		}
	            if (tile[x][down_y].pieces_info == enemy_pieces){
    				down_isCheck = true;
    			}

			    if (!down_isCheck){
			        if (tile[x][down_y].pieces_info != -1){
			            for(fo_check = down_y-1; fo_check >0 ;fo_check--){
			            	if (board_finder(x, fo_check, myside, true)){
			                    if (isTrans_board_data){
				            		if (tile[x][fo_check].pieces_info == enemy_pieces){
				                        tile[x][fo_check].isActivate = false;
				                    }
			                    }
			            		down_isCheck = true;
							    break;	
							}
					    }
					}
				}
				down_y--;
			}else{
				down_isCheck = true;
			}
		}
	                
	    if(up_isCheck == false){
			if(up_y < MAX_TILE_Y_COUNT){

	            if (tile[x][up_y].tile_number == -1){
        			up_isCheck = true;
        		}
	            if (tile[x][up_y].pieces_info == enemy_pieces){
    				up_isCheck = true;
    			}

			    if (!up_isCheck){
			        if (tile[x][up_y].pieces_info != -1){
			            for(fo_check = up_y+1; fo_check < MAX_TILE_Y_COUNT;fo_check++){
							if (board_finder(x, fo_check, myside, true)){
				                if (isTrans_board_data){
					            	if (tile[x][fo_check].pieces_info == enemy_pieces){
					                    tile[x][fo_check].isActivate = false;
					                }
					            }
					            up_isCheck = true;
						        break;	
							}
						}
					}
				}
				up_y++;
			}else{
				up_isCheck = true;
			}
		}
	                
	}    
	          
	    // Diagonal jumps within the two areas start only from a corner: the centre must hold a
	    // piece whose info is not enemy_pieces, and then the opposite corner is tried as a
	    // destination.
	    isAnnouncement_jang_check = false;
	    if (x == 6 && y == 8){
	        // Probing the centre with is_myside false clears its mark if it is empty or opposing,
	        // without reporting it.
	        if (board_finder((x-1), (y+1), myside, false)){
	            if (tile[x-1][y+1].pieces_info != enemy_pieces){
	                isAnnouncement_jang_check = true;
	                if (board_finder((x-2), (y+2), myside, true)){
	               		if (isTrans_board_data){
		                    if (tile[x-2][y+2].pieces_info == enemy_pieces){
		                        tile[x-2][y+2].isActivate = false;
		                    }
	                    }
	                }
	            }
	        }
	    }
	        
	    isAnnouncement_jang_check = false;
	    if (x == 4 && y == 8){
	        if (board_finder((x+1), (y+1), myside, false)){
	            if (tile[x+1][y+1].pieces_info != enemy_pieces){
	                isAnnouncement_jang_check = true;
	                if (board_finder((x+2), (y+2), myside, true)){
	                    if (isTrans_board_data){
		                    if (tile[x+2][y+2].pieces_info == enemy_pieces){
		                        tile[x+2][y+2].isActivate = false;
		                    }
	                    }
	                }
	            }
	        }
	    }
	        
	    isAnnouncement_jang_check = false;
	    if (x == 4 && y == 10){
	        if (board_finder((x+1), (y-1), myside, false)){
	            if (tile[x+1][y-1].pieces_info != enemy_pieces){
	                isAnnouncement_jang_check = true;
	                if (board_finder((x+2), (y-2), myside, true)){
		                if (isTrans_board_data){
		                    if (tile[x+2][y-2].pieces_info == enemy_pieces){
		                        tile[x+2][y-2].isActivate = false;
		                    }

	                    }
	                }
	            }
	        }
	    }   
	        
	    isAnnouncement_jang_check = false;
	    if (x == 6 && y == 10){
	        if (board_finder((x-1), (y-1), myside, false)){
	            if (tile[x-1][y-1].pieces_info != enemy_pieces){
	                isAnnouncement_jang_check = true;
	                if (board_finder((x-2), (y-2), myside, true)){
		                if (isTrans_board_data){
		                    if (tile[x-2][y-2].pieces_info == enemy_pieces){
		                        tile[x-2][y-2].isActivate = false;
		                    }
	                    }
	                }
	            }
	        }
	    }
	    isAnnouncement_jang_check = false;
	    if (x == 6 && y == 1){
	        if (board_finder((x-1), (y+1), myside, false)){
	            if (tile[x-1][y+1].pieces_info != enemy_pieces){
	                isAnnouncement_jang_check = true;
	                if (board_finder((x-2), (y+2), myside, true)){
	                    if (isTrans_board_data){
		                    if (tile[x-2][y+2].pieces_info == enemy_pieces){
		                        tile[x-2][y+2].isActivate = false;
		                    }
	                    }
	                }
	            }
	        }
	    }       
	    isAnnouncement_jang_check = false;
	    if (x == 4 && y == 3){
	        if (board_finder((x+1), (y-1), myside, false)){
	            if (tile[x+1][y-1].pieces_info != enemy_pieces){
	                isAnnouncement_jang_check = true;
	                if (board_finder((x+2), (y-2), myside, true)){
	                    if (isTrans_board_data){
		                    if (tile[x+2][y-2].pieces_info == enemy_pieces){
		                        tile[x+2][y-2].isActivate = false;
		                    }
	                    }
	                }
	            }
	        }
	    }   
	    isAnnouncement_jang_check = false;
	    if (x == 6 && y == 3){
	        if (board_finder((x-1), (y-1), myside, false)){
	            if (tile[x-1][y-1].pieces_info != enemy_pieces){
	                isAnnouncement_jang_check = true;
	                if (board_finder((x-2), (y-2), myside, true)){
	                    if (isTrans_board_data){
		                    if (tile[x-2][y-2].pieces_info == enemy_pieces){
		                        tile[x-2][y-2].isActivate = false;
		                    }
	                    }
	                }
	            }
	        }
	    }   
	    isAnnouncement_jang_check = false;
	    if (x == 4 && y == 1){
	        if (board_finder((x+1), (y+1), myside, false)){
	            if (tile[x+1][y+1].pieces_info != enemy_pieces){
	                isAnnouncement_jang_check = true;
	                if (board_finder((x+2), (y+2), myside, true)){
	                    if (isTrans_board_data){
		                    if (tile[x+2][y+2].pieces_info == enemy_pieces){
		                        tile[x+2][y+2].isActivate = false;
		                    }
	                    }
	                }
	            }
	        }
	    }
	}
	// returns true when the square blocks further movement in this direction
	private boolean board_finder(int x, int y, int myside, boolean is_myside){
		// Out-of-range indices count as open (false) and mark nothing.
		if ((x < 0 || y < 0 || x >= MAX_TILE_X_COUNT || y >= MAX_TILE_Y_COUNT)){
			return false;
		}else if(tile[x][y].tile_number == -1){
			return true;
		}else if(tile[x][y].affiliation == myside){
			return true;
		}else if (tile[x][y].affiliation != -1 && 
				tile[x][y].affiliation != myside){
			if (isAnnouncement_jang_check){
				jang_announcement(x,y);
			}
			if (isTrans_board_data){
				// is_myside is the value written to isActivate: true marks a destination, and
				// false clears an intermediate square.
				tile[x][y].isActivate = is_myside;
			}
			return true;
		}else{
			// An empty square is marked and lets the scan continue.
			if (isTrans_board_data){
				tile[x][y].isActivate = is_myside;
			}
		}
		return false;
	}
	/**
	 * Extends the four straight rays one square per loop pass, each ending at the first blocking
	 * square, with empty squares and a capturable opposing piece marked along the way. It then
	 * follows the diagonals within the two areas: from a corner through an open centre to the
	 * opposite corner, and from a centre one step to each corner.
	 */
	private void pieces_cha_process(int x, int y, int myside){
    int left_x=x-1, left_y=y,
    right_x=x+1, right_y=y,
    up_x=x, up_y=y+1,
    down_x=x, down_y=y-1;
    boolean left_isCheck=false,right_isCheck=false,
            up_isCheck=false,down_isCheck=false;
    isAnnouncement_jang_check = true;
        
    while (left_isCheck == false || right_isCheck == false || up_isCheck == false || down_isCheck == false){
        if(left_isCheck == false){
			// Left and down never test index 0, while right and up run on to the border tile at
			// the last index.
			if(left_x > 0){
				if (board_finder(left_x, left_y, myside, true)){
					left_isCheck = true;
				}
				left_x--;
			}else{
				left_isCheck = true;
			}
		}
		
		if(right_isCheck == false){
			if(right_x < MAX_TILE_X_COUNT){
				if (board_finder(right_x, right_y, myside, true)){
					right_isCheck = true;
				}
				right_x++;
			}else{
				right_isCheck = true;
			}
		}
		
		if(down_isCheck == false){
			if(down_y > 0){
				if (board_finder(down_x, down_y, myside, true)){
					down_isCheck = true;
				}
				down_y--;
			}else{
				down_isCheck = true;
			}
		}
		
		if(up_isCheck == false){
			if(up_y < MAX_TILE_Y_COUNT){
				if (board_finder(up_x, up_y, myside, true)){
					up_isCheck = true;
				}
				up_y++;
			}else{
				up_isCheck = true;
			}
		}
	}
	// For example, from the corner (6,8) the centre (5,9) is marked if it is empty, and only then
	// is (4,10) tried.
	if (x == 6 && y == 8){
            if (!board_finder((x-1), (y+1), myside, true)){
               board_finder((x-2), (y+2), myside, true);
            }
        }
        
	if (x == 6 && y == 10){
            if (!board_finder((x-1), (y-1), myside, true)){
               board_finder((x-2), (y-2), myside, true);
            }
        }
        
	if (x == 4 && y == 8){
            if (!board_finder((x+1), (y+1), myside, true)){
               board_finder((x+2), (y+2), myside, true);
            }
        }
        
	if (x == 4 && y == 10){
            if (!board_finder((x+1), (y-1), myside, true)){
               board_finder((x+2), (y-2), myside, true);
            }
        }
        
	if (x == 6 && y == 1){
            if (!board_finder((x-1), (y+1), myside, true)){
               board_finder((x-2), (y+2), myside, true);
            }
        }
        
	if (x == 6 && y == 3){
            if (!board_finder((x-1), (y-1), myside, true)){
               board_finder((x-2), (y-2), myside, true);
            }
        }
        
	if (x == 4 && y == 1){
            if (!board_finder((x+1), (y+1), myside, true)){
               board_finder((x+2), (y+2), myside, true);
            }
        }
        
	if (x == 4 && y == 3){
            if (!board_finder((x+1), (y-1), myside, true)){
               board_finder((x+2), (y-2), myside, true);
            }
        }
        
	// From a centre each corner is one step away, with no square in between to block it.
	if (x == 5 && y == 2){
            board_finder((x-1), (y+1), myside, true);
            board_finder((x-1), (y-1), myside, true);
            board_finder((x+1), (y+1), myside, true);
            board_finder((x+1), (y-1), myside, true);
        }
        
	if (x == 5 && y == 9){
            board_finder((x-1), (y+1), myside, true);
            board_finder((x-1), (y-1), myside, true);
            board_finder((x+1), (y+1), myside, true);
            board_finder((x+1), (y-1), myside, true);
        }
	}
}
