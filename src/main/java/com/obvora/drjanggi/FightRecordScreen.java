/*
 * Replays a saved janggi game and lets the player step through it, try alternative moves, and see
 * the score and check announcements for each position. The record comes from
 * GameState.FightRecord: db_element at Load_index gives the players, sides and opening layouts,
 * and fightRecordDataStack gives one moved piece per move. first_turn builds the opening position
 * and setBack rebuilds any later position by replaying moves from the start, so prev, last and the
 * undo of a trial move all go through it. next_turn applies a single recorded move. Touching a
 * piece and a destination starts an animated trial move that pieces_process commits, and
 * isTestMove then stays set until a navigation button restores the recorded position. Each frame,
 * process handles touch input and animation and render draws the result.
 */
package com.obvora.drjanggi;

import android.content.res.Resources;

import com.obvora.drjanggi.tool.DigitCounter;
import com.obvora.drjanggi.tool.FightUserData;
import com.obvora.drjanggi.tool.RatingAndImageUtils;
import com.obvora.drjanggi.tool.ScreenPadManager;
import com.obvora.framework.impl.GLGame;
import math.Vector2;

public class FightRecordScreen extends GameScene {

    /**
     * now_count is how many recorded moves are on the board, and so also the index of the next
     * entry next_turn reads. total_count is the length of the record. At 12 of 40,
     * fightRecordDataStack[12] is the next move.
     */
    private DigitCounter now_count , total_count;
    /**
     * True while cho, affiliation 1, is to move. first_turn sets it, a cho move clears it and a
     * han move sets it again. touchProcess lets the player pick only from pieces_cho while it is
     * true.
     */
    private boolean isTurn;

    /**
     * Pad indices returned by AddPad. check_Button takes them to detect presses, and m_ScreenPad
     * takes them to find where each pad is drawn.
     */
    private int prev_turn_button_index , next_turn_button_index ;
    private int first_turn_button_index , last_turn_button_index;
    private int fight_record_view_exit_button_index;

    /**
     * Distance from the bottom reference Base_y up to the button row. With a game height of 800,
     * (800 - 314) * 0.60 = 291.6, so the pads sit at (int)(800 - 291.6) = 508.
     */
    private float ui_center_position;

    /**
     * Score text that ScoreUpdate builds and ui_render draws. Navigation, trial moves and init
     * refresh it by calling ScoreUpdate.
     */
    private String MyScore_str , OppScore_str;
    private String OppName;
    /**
     * The viewer's side from the record: 1 is cho and 0 is han. It decides the board orientation,
     * the 1.5 bonus and which score colour goes left.
     */
    private int Myaffiliation;

    //on game
    private boolean isTestMove;

    /**
     * Set by checkmate() when the defending side has no move left. render keeps the banner on
     * screen and touchProcess ignores board touches until a navigation call resets it.
     */
    private boolean isAnnouncement_check_mate ;
    /**
     * GLGame.GameTime stamps taken when a check or a defence is announced, and render shows each
     * banner for one second after its stamp. -10 marks no recent announcement.
     */
    private float isAnnouncement_kill_timer , isAnnouncement_defense_timer;
    /**
     * Armed when a check is announced, so that the next position without a check shows the defence
     * banner once.
     */
    private boolean isAnnouncement_defense_check;

    //move pieces
    private float move_pieces_direction_cos, move_pieces_direction_sin;
    /**
     * Destination tile of the trial move the player picked. render draws the selection marker
     * there.
     */
    private int select_pieces_position_index_x, select_pieces_position_index_y;

    //position index
    private boolean is_move_pieces_position_view_alpha_up;




    /**
     * Builds the five navigation pads once. Prev and next sit 105 units to each side of centre and
     * first and last sit 190 units out, all 37 by 37. The smaller exit pad is 20 units further
     * along y.
     */
    FightRecordScreen()
    {
        screen_pad = new ScreenPadManager(7);
        float Base_y = GameState.DEF_GAME_HEIGHT;

        now_count = new DigitCounter(0);
        total_count = new DigitCounter(0);

        // A fixed fraction of the height left after a 314-unit block, so the button row moves with
        // the game height.
        ui_center_position = (GameState.DEF_GAME_HEIGHT - 314) * 0.60f;
        prev_turn_button_index = screen_pad.AddPad(-105,(int)(Base_y - ui_center_position),37,37);
        next_turn_button_index = screen_pad.AddPad(105,(int)(Base_y - ui_center_position),37,37);

        first_turn_button_index = screen_pad.AddPad(-190,(int)(Base_y - ui_center_position),37,37);
        last_turn_button_index = screen_pad.AddPad(190,(int)(Base_y - ui_center_position),37,37);

        fight_record_view_exit_button_index = screen_pad.AddPad(0,(int)(Base_y - ui_center_position + 20),30,30);

        // Every pad is activated here and nothing in this class deactivates one, so all five stay
        // live for the screen's lifetime.
        screen_pad.ActivatePad(prev_turn_button_index);
        screen_pad.ActivatePad(next_turn_button_index);
        screen_pad.ActivatePad(first_turn_button_index);
        screen_pad.ActivatePad(last_turn_button_index);

        screen_pad.ActivatePad(fight_record_view_exit_button_index);


    }

    /**
     * Sums the scores of the pieces still active on each side and adds the 1.5 bonus to whichever
     * side is han. It then keeps both totals as strings. The first 16 entries of both arrays are
     * read, so each array must hold at least 16 pieces.
     */
    private void ScoreUpdate()
    {
        float my_score;
        float opp_score;
        // the han side starts with a 1.5 point bonus
        if(Myaffiliation == 0)
        {
            my_score = 1.5f;
            opp_score = 0.0f;
        } else
        {
            my_score = 0.0f;
            opp_score = 1.5f;
        }


        for(int i = 0;i < 16;++i)
        {
            if(Myaffiliation == 1)
            {
                if(pieces_cho[i].isActivate)
                    my_score += pieces_cho[i].pieces_score;
                if(pieces_han[i].isActivate)
                    opp_score += pieces_han[i].pieces_score;
            }else
            {
                if(pieces_han[i].isActivate)
                    my_score += pieces_han[i].pieces_score;
                if(pieces_cho[i].isActivate)
                    opp_score += pieces_cho[i].pieces_score;
            }

        }

        // String.valueOf on a float always keeps a decimal part. A total of 72 shows as "72.0",
        // and 72 plus the bonus shows as "73.5".
        MyScore_str = String.valueOf(my_score);
        OppScore_str = String.valueOf(opp_score);
    }


    /**
     * Makes the move-target markers pulse while a piece is selected (temp_move_pieces not null).
     * The alpha falls toward 0.2 and then rises toward 0.8. At the 0.04 dt cap each call passes a
     * step of -0.06 or +0.06.
     */
    private void alpha_val_control_process()
    {

        if(board.temp_move_pieces != null)
        {
            if(is_move_pieces_position_view_alpha_up)
            {
                move_pieces_position_view_alpha = RatingAndImageUtils.add_val(move_pieces_position_view_alpha,0.2f,
                        -1.5f * dt,'<');

                // The direction flips once a bound is reached, so the alpha swings between 0.2 and
                // 0.8 and never settles.
                if(move_pieces_position_view_alpha <= 0.2f)
                    is_move_pieces_position_view_alpha_up = false;
            }else
            {
                move_pieces_position_view_alpha = RatingAndImageUtils.add_val(move_pieces_position_view_alpha,0.8f,
                        1.5f * dt,'>');

                if(move_pieces_position_view_alpha >= 0.8f)
                    is_move_pieces_position_view_alpha_up = true;
            }

        }
    }

    /**
     * Decides checkmate for o_pieces, the side in check. For each active piece it generates the
     * piece's moves and removes squares left in danger from i_pieces. If any piece keeps at least
     * one square, the loop stops and the side is not mated.
     */
    private void checkmate(JanggiPiece[] o_pieces , JanggiPiece[] i_pieces)
    {
        int count_die = 0;
        for(int i = 0;i < o_pieces.length;++i)
        {
            if(o_pieces[i].isActivate)
            {
                board.search_board(o_pieces[i]);
                board.board_scan();
                board.danger_board_check(i_pieces);

                // One safe square is enough to rule out mate. The board is cleared before breaking
                // so that no highlights are left behind.
                if(board.Activate_board_stack_count > 0)
                {
                    isAnnouncement_check_mate = false;
                    board.clear_board();
                    break;
                }
                board.clear_board();
            }
            // The counter rises for inactive pieces too, and only a break skips it. count_die
            // therefore equals o_pieces.length exactly when the loop finished without finding a
            // safe move.
            ++count_die;

        }
        if(count_die == o_pieces.length)
        {
            if(!isAnnouncement_check_mate)
            {
                isAnnouncement_check_mate = true;
                board.isAnnouncement_kill = false;
                board.isAnnouncement_defense = false;
                // Mate replaces the check and defence banners. Both flags are cleared and both
                // timers are set to -10 so their one-second windows in render stay closed.
                isAnnouncement_kill_timer = -10.0f;isAnnouncement_defense_timer = -10.0f;
            }
        }


    }

    /**
     * Resets all selection, animation and announcement state and puts the move counter back to 0.
     * It then lays out the opening position of the record at Load_index. setBack, init and the
     * first-move button all start from this.
     */
    private void first_turn()
    {
        board.clear_board();
        select_pieces_index = -1;
        isAnnouncement_kill_timer = -10.0f;
        isAnnouncement_defense_timer = -10.0f;
        board.temp_move_pieces = null;
        board.isAnnouncement_kill = false;
        board.isAnnouncement_defense = false;
        board.activate_jang_announcement = false;
        isAnnouncement_defense_check = false;
        isAnnouncement_check_mate = false;
        move_pieces_Viewer.release();
        isTestMove = false;
        isAnnouncement_check_mate = false;
        isAnnouncement_kill_timer = -10.0f;isAnnouncement_defense_timer = -10.0f;
        now_count.set_count(0);

        FightUserData data = null;

        // Load_index is checked against the list size before get(), so a stale index leaves data
        // null rather than throwing.
        if(GameState.FightRecord.Load_index >= 0 && GameState.FightRecord.Load_index < GameState.FightRecord.db_element.size())
            data = GameState.FightRecord.db_element.get(GameState.FightRecord.Load_index).fightUserData;

        // Without a record the board stays cleared and total_count keeps its old value.
        if(data == null) return;

        Myaffiliation = data.Myaffiliation;
        OppName = data.opponent_name;


        // A cho viewer (1) gets setting_board(false) and a han viewer gets true, which fixes the
        // board orientation for the whole replay.
        if(data.Myaffiliation == 1)
            board.setting_board(false);
        else
            board.setting_board(true);

        pieces_setting();

        // The layout style 0 to 3 chooses an argument order for pieces_position_transform: odd
        // styles swap 5 and 7, and styles 2 and 3 swap 6 and 8. The first argument is 1 for cho
        // here and 0 for han below. Any other style keeps the layout from pieces_setting.
        switch (data.position_style_cho)
        {
            case 0:
                pieces_position_transform(1,5,7,6,8);
                break;
            case 1:
                pieces_position_transform(1,7,5,6,8);
                break;
            case 2:
                pieces_position_transform(1,5,7,8,6);
                break;
            case 3:
                pieces_position_transform(1,7,5,8,6);
                break;
        }
        switch (data.position_style_han)
        {
            case 0:
                pieces_position_transform(0,5,7,6,8);
                break;
            case 1:
                pieces_position_transform(0,7,5,6,8);
                break;
            case 2:
                pieces_position_transform(0,5,7,8,6);
                break;
            case 3:
                pieces_position_transform(0,7,5,8,6);
                break;
        }

        // total_count comes from the record header, not from the stack length. last_turn and
        // next_turn stop at this value.
        total_count.set_count(data.total_count);

        // Cho always moves first in a replay, whatever side the viewer played.
        isTurn = true;
    }

    /**
     * Jumps to the final position by replaying every move. When the counter is already at the end,
     * nothing is rebuilt.
     */
    private void last_turn()
    {
        if(now_count.get_count() == total_count.get_count()) return;

        setBack(total_count.get_count());
        isTestMove = false;
        move_pieces_Viewer.release();
    }

    /**
     * Steps back one move by replaying from the start up to now_count - 1. Announcements are
     * cleared first so the earlier position recomputes its own.
     */
    private void prev_turn()
    {
        board.isAnnouncement_kill = false;
        board.isAnnouncement_defense = false;
        board.activate_jang_announcement = false;
        isAnnouncement_defense_check = false;
        isAnnouncement_check_mate = false;
        isAnnouncement_kill_timer = -10.0f;isAnnouncement_defense_timer = -10.0f;
        // A trial move is undone instead: the recorded position at the current count is rebuilt
        // and the counter does not move.
        if(isTestMove)
        {
            setBack(now_count.get_count());

            return;
        }
        // At move 0 there is nothing to undo, and the announcement flags cleared above stay off.
        if(now_count.get_count() == 0) return;

        now_count.addCount(-1);

        int get_count = now_count.get_count();
        setBack(get_count);

        // get_count now equals the index of the move just undone, so af is taken from the move
        // before it: the announcement is judged for the side that made the last replayed move.
        int af = get_count > 0 ? GameState.FightRecord.fightRecordDataStack[get_count - 1].move_pieces.affiliation : -1;
        // The piece sound plays on every real step back. The check and defence sounds stay silent
        // because set_Announcement_timer gets false.
        GameAssets.playSound(GameAssets.pieces_sound,1.0f);

        board.activate_jang_announcement = true;
        board.check_jang(pieces_cho,pieces_han,-1);

        set_Announcement_timer(false,af);
        board.activate_jang_announcement = false;
    }

    /**
     * Rebuilds the position after get_count recorded moves. It calls first_turn and then applies
     * moves 0 to get_count - 1 silently, keeping now_count in step. Afterwards it runs one check
     * evaluation for the last replayed side.
     */
    private void setBack(int get_count)
    {
        first_turn();
        int af = -1;
        for(int i = 0;i < get_count;++i)
        {
            // first_turn reset now_count to 0 and each pass adds one, so j always equals i and
            // reads the next stack entry.
            int j = now_count.get_count();

            int index_x;
            int index_y;
            int create_index;
            int temp_index;
            // Any exception while reading an entry, such as a short stack, a null entry or an
            // index off the tile grid, ends the replay at that point. The check evaluation at the
            // end is then skipped as well.
            try{
                JanggiPiece move_pieces = GameState.FightRecord.fightRecordDataStack[j].move_pieces;
                af = move_pieces.affiliation;

                index_x = move_pieces.position_index_x;
                index_y = move_pieces.position_index_y;
                create_index = move_pieces.create_number;

                // The occupant of the destination is read before the move, so a capture is still
                // known after the board changes.
                temp_index = board.tile[index_x][index_y].create_number;
            }catch (Exception e)
            {
                return;
            }

            // affiliation 1 means cho moved. The cho piece is put through the same search, scan
            // and position_select sequence used when a touch picks a destination, and the board is
            // cleared afterwards.
            if(af == 1)
            {

                if(create_index != -1)
                {
                    repeat_move_update(1, create_index, false);
                    board.search_board(pieces_cho[create_index]);
                    board.board_scan();

                    Vector2 pos = board.tile[index_x][index_y].position;
                    board.position_select(pos.x, pos.y);
                    board.clear_board();
                }

                // The captured han piece dies, and both the tile and the virtual tile are emptied
                // so move_pieces lands on a free square.
                if(temp_index != -1)
                {
                    pieces_han[temp_index].die();
                    board.tile[index_x][index_y].clear();
                    board.virtual_tile[index_x][index_y].clear();
                }


                if(create_index != -1)
                    board.move_pieces(pieces_cho[create_index], index_x, index_y, false);

                // After cho moves it is han's turn. An entry whose affiliation is neither 0 nor 1
                // changes nothing but is still counted.
                isTurn = false;
            }
            else if(af == 0)
            {

                if(create_index != -1)
                {
                    repeat_move_update(0, create_index, false);
                    board.search_board(pieces_han[create_index]);
                    board.board_scan();

                    Vector2 pos = board.tile[index_x][index_y].position;
                    board.position_select(pos.x, pos.y);
                    board.clear_board();
                }



                if(temp_index != -1)
                {
                    pieces_cho[temp_index].die();
                    board.tile[index_x][index_y].clear();
                    board.virtual_tile[index_x][index_y].clear();
                }


                if(create_index != -1)
                    board.move_pieces(pieces_han[create_index], index_x, index_y, false);

                isTurn = true;

            }
            now_count.addCount(1);
        }

        // Cancels any selection or trial move left over, so the position matches the record
        // exactly.
        isTestMove = false;
        move_pieces_Viewer.release();
        select_pieces_index = -1;
        board.temp_move_pieces = null;

        // check_jang runs with activate_jang_announcement raised and the flag is lowered again
        // straight after. Passing false to set_Announcement_timer keeps the sounds off. af is -1
        // when no move was replayed, which skips the mate test.
        board.activate_jang_announcement = true;
        board.check_jang(pieces_cho,pieces_han,-1);

        set_Announcement_timer(false,af);
        board.activate_jang_announcement = false;

    }



    /**
     * Called when the screen opens. It clears state, loads the record and shows the final position
     * of the game.
     */
    @Override
    public void init() {
        // Used only when no valid record is loaded, because first_turn overwrites it with the
        // record's opponent name.
        OppName = "Player 2";
        GameActivity.isRemove = false;
        isTestMove = false;


        Pieces_change();


        now_count.set_count(0);

        isAnnouncement_kill_timer = -10.0f;
        isAnnouncement_defense_timer = -10.0f;
        board.isAnnouncement_kill = false;
        board.isAnnouncement_defense = false;
        board.activate_jang_announcement = false;
        isAnnouncement_defense_check = false;
        isAnnouncement_check_mate = false;

        move_pieces_direction_cos = 0.0f;
        move_pieces_direction_sin = 0.0f;
        select_pieces_position_index_x = -1;
        select_pieces_position_index_y = -1;

        move_pieces_Viewer.release();



        // first_turn loads the record and last_turn replays it to the end. For an empty record
        // last_turn returns at once, since 0 equals 0.
        first_turn();//pieces_Setting
        last_turn();

        ScoreUpdate();
        // last_turn already clears it on a replay. This also covers the case where it returned
        // early.
        isTestMove = false;
    }

    /**
     * Per-frame update. It handles input first, then the marker pulse, then the move animation, so
     * a touch starts animating in the same frame.
     */
    @Override
    public void process(float dt)
    {
        // GameActivity sets isRemove to ask for the shown record to be deleted. The flag is
        // consumed once, the data is removed and the screen returns to the main scene.
        if(GameActivity.isRemove)
        {
            GameActivity.isRemove = false;
            GameState.FightRecord.removeData();

            MainGameScreen.ScenChange(DEF_SCENE_MAIN);
            return;
        }
        this.dt = dt;

        // The step is capped at 0.04, so after a long stall of 0.5 s the animations still advance
        // only as far as one 0.04 step.
        if(dt > 0.04f) this.dt = 0.04f;

        touchProcess();


        alpha_val_control_process();


        pieces_move_animation();
    }

    /**
     * Draws the background, move counter, buttons, lock icon, board, pieces, move markers and
     * announcement banners. Text is drawn separately in ui_render.
     */
    @Override
    public void render()
    {
        // The record is being deleted, so nothing is drawn for it.
        if(GameActivity.isRemove) return;

        float Base_y = GameState.DEF_GAME_HEIGHT;

        batcher.setTexture(GameAssets.game_ui2);
        float background_pos_y = 0;
        batcher.drawScaledRegion(0,background_pos_y,BaseScene.view_max_zoom_width,BaseScene.view_max_zoom_height,GameAssets.background_texture);
        int count = GameState.FightRecord.db_element.size();
        // The counter is tinted red while a trial move is shown. The batch is flushed before and
        // after the tint so only the counter digits take the colour.
        if(isTestMove)
        {
            batcher.flush();
            change_glColor(1,0,0,1);
        }
        // now_count's digits are drawn to the left of centre, with digit index 0 furthest left.
        // With 3 digits the x positions are -50, -35 and -20.
        for(int i = now_count.get_digit_max()-1;i >= 0 ;--i)
        {
            batcher.drawRegion(-5-(now_count.get_digit_max()*15.0f) + (i*15.0f),Base_y - ui_center_position - 20,GameAssets.gray_number_font[now_count.get_digit_val(i)]);
        }
        // Entry 10 of the number font, beyond the values a single digit indexes, is drawn at x 0
        // between the two counters.
        batcher.drawRegion(0,Base_y - ui_center_position - 20,GameAssets.gray_number_font[10]);

        for(int i = 0;i < total_count.get_digit_max();++i)
        {

            // total_count's digits start at x 20 and advance 15 units each, reading left to right
            // from index 0.
            batcher.drawRegion((i* 15.0f) + 20,Base_y - ui_center_position - 20,GameAssets.gray_number_font[total_count.get_digit_val(i)]);
        }


        if(isTestMove)
        {
            batcher.flush();
            change_glColor(1,1,1,1);
        }


        // A pressed pad has its icon shifted 3 units on both axes, which gives a pushed-in look.
        ScreenPadManager.ScreenPad pad1 = screen_pad.m_ScreenPad[prev_turn_button_index];
        float temp = pad1.isOn ? 3.0f : 0.0f;
        batcher.drawRegion(pad1.body.position.x + temp,pad1.body.position.y + temp,GameAssets.prev_button_icon);

        ScreenPadManager.ScreenPad pad2 = screen_pad.m_ScreenPad[next_turn_button_index];
        temp = pad2.isOn ? 3.0f : 0.0f;
        batcher.drawRegion(pad2.body.position.x + temp,pad2.body.position.y + temp,GameAssets.next_button_icon);

        ScreenPadManager.ScreenPad pad3 = screen_pad.m_ScreenPad[first_turn_button_index];
        temp = pad3.isOn ? 3.0f : 0.0f;
        batcher.drawRegion(pad3.body.position.x + temp,pad3.body.position.y + temp,GameAssets.first_button_icon);

        ScreenPadManager.ScreenPad pad4 = screen_pad.m_ScreenPad[last_turn_button_index];
        temp = pad4.isOn ? 3.0f : 0.0f;
        batcher.drawRegion(pad4.body.position.x + temp,pad4.body.position.y + temp,GameAssets.last_button_icon);


        ScreenPadManager.ScreenPad pad5 = screen_pad.m_ScreenPad[fight_record_view_exit_button_index];
        temp = pad5.isOn ? 3.0f : 0.0f;
        batcher.drawRegion(pad5.body.position.x + temp,pad5.body.position.y + temp,GameAssets.small_exit_button);

        batcher.end();

        // Shows the lock icon when the loaded record is marked to keep. Load_index is checked
        // against the list size before any get().
        if(GameState.FightRecord.Load_index >= 0 && GameState.FightRecord.Load_index < count && GameState.FightRecord.db_element.get(GameState.FightRecord.Load_index) != null
                && GameState.FightRecord.db_element.get(GameState.FightRecord.Load_index).fightUserData.isKeep
        )
        {
            batcher.setTexture(GameAssets.game_ui);
            batcher.drawScaledRegion(-GameState.DEF_GAME_WIDTH + 26,-305,1.1f,1.1f , GameAssets.lockicon);
            batcher.end();
        }

        batcher.setTexture(GameAssets.gameplay);
        float zoom_temp = 1.0f;
        //J_Board
        batcher.drawScaledRegion(0,background_pos_y,zoom_width + zoom_temp ,zoom_temp ,GameAssets.janggi_board);

        // The piece the viewer is carrying, matched by affiliation and create_number, is skipped
        // here so that it is drawn only once, scaled and on top.
        for(int i = 0;i < pieces_cho.length;++i)
        {
            if(pieces_cho[i].isActivate)
            {
                if(move_pieces_Viewer.affiliation != pieces_cho[i].affiliation || move_pieces_Viewer.create_number != pieces_cho[i].create_number)
                {
                    batcher.drawRegion(pieces_cho[i].position.x,pieces_cho[i].position.y,GameAssets.janggi_pieces_shadow[pieces_cho[i].pieces_size]);
                    batcher.drawRegion(pieces_cho[i].position.x,pieces_cho[i].position.y,GameAssets.janggi_pieces[getPiecesType()][pieces_cho[i].pieces_size]);
                    // Font set 1 + getPiecesFontType() is used for cho and 0 + for han, which
                    // matches the affiliation + getPiecesFontType() the viewer uses below.
                    batcher.drawRegion(pieces_cho[i].position.x,pieces_cho[i].position.y,GameAssets.janggi_pieces_font[1 + getPiecesFontType()][pieces_cho[i].getRender_pieces_info()]);
                }
            }

        }
        for(int i = 0;i < pieces_han.length;++i)
        {
            if(pieces_han[i].isActivate)
            {
                if(move_pieces_Viewer.affiliation != pieces_han[i].affiliation || move_pieces_Viewer.create_number != pieces_han[i].create_number)
                {
                    batcher.drawRegion(pieces_han[i].position.x,pieces_han[i].position.y,GameAssets.janggi_pieces_shadow[pieces_han[i].pieces_size]);
                    batcher.drawRegion(pieces_han[i].position.x,pieces_han[i].position.y,GameAssets.janggi_pieces[getPiecesType()][pieces_han[i].pieces_size]);
                    batcher.drawRegion(pieces_han[i].position.x,pieces_han[i].position.y,GameAssets.janggi_pieces_font[0 + getPiecesFontType()][pieces_han[i].getRender_pieces_info()]);
                }
            }
        }

        // The lifted piece's scale is clamped to 1.0 through 1.4 in x and 1.0 through 1.375 in y
        // before drawing, whatever the animation left in it.
        if(move_pieces_Viewer.affiliation != -1 && move_pieces_Viewer.getPieces_info() != -1)
        {
            if(move_pieces_Viewer_size.x < 1.0f) move_pieces_Viewer_size.x = 1.0f;
            if(move_pieces_Viewer_size.x > 1.4f) move_pieces_Viewer_size.x = 1.4f;

            if(move_pieces_Viewer_size.y < 1.0f) move_pieces_Viewer_size.y = 1.0f;
            if(move_pieces_Viewer_size.y > 1.375f) move_pieces_Viewer_size.y = 1.375f;

            batcher.drawScaledRegion(move_pieces_Viewer.position.x,
                    move_pieces_Viewer.position.y,
                    move_pieces_Viewer_size.x, move_pieces_Viewer_size.y, GameAssets.janggi_pieces_shadow[move_pieces_Viewer.pieces_size]);


            batcher.drawScaledRegion(move_pieces_Viewer.position.x,
                    move_pieces_Viewer.position.y,
                    move_pieces_Viewer_size.x, move_pieces_Viewer_size.y, GameAssets.janggi_pieces[getPiecesType()][move_pieces_Viewer.pieces_size]);


            batcher.drawScaledRegion(move_pieces_Viewer.position.x,
                    move_pieces_Viewer.position.y,
                    move_pieces_Viewer_size.x, move_pieces_Viewer_size.y, GameAssets.janggi_pieces_font[move_pieces_Viewer.affiliation + getPiecesFontType()][move_pieces_Viewer.getRender_pieces_info()]);

        }

        batcher.flush();



        Resources res =  GameActivity.myActivity.getResources();

        // Move markers are hidden while a piece is travelling. Otherwise every marker is drawn at
        // the pulsing alpha.
        if(!isPiecesMoveAnimation)
        {
            change_glColor(1,1,1,move_pieces_position_view_alpha);
            for(int i =0;i < board.activate_board_stack.length;++i)
            {
                if(!board.activate_board_stack[i].isEmpty())
                {
                    int index_x = board.activate_board_stack[i].index_x;
                    int index_y = board.activate_board_stack[i].index_y;

                    // Only stack entries inside the tile range are drawn. Empty or
                    // out-of-range entries are ignored.
                    if(index_x >= 0 && index_x < JanggiBoard.MAX_TILE_X_COUNT && index_y >= 0 && index_y < JanggiBoard.MAX_TILE_Y_COUNT)
                    {
                        // A square flagged isRepeatPosition shows the move_3 text. The batch is
                        // flushed first and the gameplay texture is bound again afterwards for the
                        // sprites that follow.
                        if(board.activate_board_stack[i].isRepeatPosition)
                        {
                            batcher.flush();
                            change_glColor(1,1,1,move_pieces_position_view_alpha);
                            gltext.drawTextAligned(board.tile[index_x][index_y].position.x, board.tile[index_x][index_y].position.y,
                                    res.getString(R.string.move_3), 30, 2);
                            change_glColor(1,1,1,move_pieces_position_view_alpha);
                            batcher.setTexture(GameAssets.gameplay);
                        }else
                        {
                            // A safe square shows a faded copy of the selected piece and a
                            // dangerous square shows the danger marking.
                            if(!board.activate_board_stack[i].isbadPosition)
                            {
                                if(board.temp_move_pieces != null)
                                {
                                    batcher.drawRegion(board.tile[index_x][index_y].position.x, board.tile[index_x][index_y].position.y,GameAssets.janggi_pieces_shadow[board.temp_move_pieces.pieces_size]);
                                    batcher.drawRegion(board.tile[index_x][index_y].position.x, board.tile[index_x][index_y].position.y,GameAssets.janggi_pieces[getPiecesType()][board.temp_move_pieces.pieces_size]);
                                    batcher.drawRegion(board.tile[index_x][index_y].position.x, board.tile[index_x][index_y].position.y,GameAssets.janggi_pieces_font[board.temp_move_pieces.affiliation + getPiecesFontType()][board.temp_move_pieces.getRender_pieces_info()]);
                                }
                            }else
                            {
                                batcher.drawRegion(board.tile[index_x][index_y].position.x, board.tile[index_x][index_y].position.y,GameAssets.danger_position_marking);
                            }
                        }
                    }
                }
            }

            batcher.flush();
            change_glColor(1,1,1,1);

        }

        // The selection marker uses the destination indices recorded in touchProcess and the
        // colour and size of the viewer's piece.
        if(!isPiecesMoveAnimation)
        {
            if(move_pieces_Viewer.affiliation != -1)
            {
                batcher.drawRegion(board.tile[select_pieces_position_index_x][select_pieces_position_index_y].position.x,
                        board.tile[select_pieces_position_index_x][select_pieces_position_index_y].position.y,GameAssets.select_pieces[move_pieces_Viewer.affiliation]
                        [move_pieces_Viewer.pieces_size]);
            }
        }

        // The check banner shows for one second after isAnnouncement_kill_timer. Otherwise the
        // defence banner shows for one second after isAnnouncement_defense_timer. Either one is
        // hidden while its timer is -10.
        if(board.isAnnouncement_kill)
        {
            if(GLGame.GameTime - isAnnouncement_kill_timer <= 1.0f)
            {
                batcher.drawScaledRegion(0,0,0.8f,0.8f,GameAssets.Announcement_Attack[language_index]);
            }
        }else
        {
            if(GLGame.GameTime - isAnnouncement_defense_timer <= 1.0f)
            {
                batcher.drawScaledRegion(0,0,0.8f,0.8f,GameAssets.Announcement_defense[language_index]);
            }
        }
        // The mate banner has no timer and stays until navigation clears the flag.
        if(isAnnouncement_check_mate)
        {
            batcher.drawScaledRegion(0,0,0.8f,0.8f,GameAssets.Announcement_checkmate[language_index]);
        }

        batcher.end();
    }

    /**
     * Draws the score line: the viewer's score to the left of "vs" and the opponent's to the
     * right. Cho scores are blue and han scores are red whichever side the viewer played. The exit
     * label is drawn on its pad.
     */
    @Override
    public void ui_render()
    {
        Resources res =  GameActivity.myActivity.getResources();
        gltext.drawTextAligned( 0,- 305,"vs",24, 2);

        if(Myaffiliation == 1)
        {
            change_glColor(0,103f/255f,1,1);
        }else
        {
            change_glColor(207f/255f,50f/255f,50f/255f,1);
        }

        gltext.drawTextAligned( -20,- 305,MyScore_str,24, 1);

        if(Myaffiliation == 1)
            change_glColor(207f/255f,50f/255f,50f/255f,1);
        else
            change_glColor(0,103f/255f,1,1);

        gltext.drawTextAligned( 20,- 305,OppScore_str,24, 0);

        change_glColor(1,1,1,1);
        // Names are fitted to a maximum width of DEF_GAME_WIDTH - 80, so long names shrink instead
        // of running across the score.
        gltext.drawTextFitted( -75,- 305,GameActivity.myName,24, 1,0,GameState.DEF_GAME_WIDTH - 80);

        gltext.drawTextFitted( 75,- 305,OppName,24, 0,0,GameState.DEF_GAME_WIDTH - 80);


        ScreenPadManager.ScreenPad pad5 = screen_pad.m_ScreenPad[fight_record_view_exit_button_index];
        float temp = pad5.isOn ? 3.0f : 0.0f;
        // The label follows the pad's 3-unit pressed offset so that it moves with the icon.
        gltext.drawTextAligned( pad5.body.position.x + temp,pad5.body.position.y + temp,res.getString(R.string.exit),26, 2);

    }

    /**
     * Drives the trial move animation. While moving, the piece grows toward 1.4 and travels. After
     * it arrives it shrinks back toward 1.0, and once it reaches full size again it plays the
     * landing sound and clears isOnMove.
     */
    private void pieces_move_animation()
    {
        // The scale step is 7.5 per second, which is 0.3 per frame at the 0.04 cap.
        float temp = 7.5f * dt;

        if(isPiecesMoveAnimation)
        {
            move_pieces_Viewer_size.x =  RatingAndImageUtils.add_val(move_pieces_Viewer_size.x,1.4f,temp,'>');
            move_pieces_Viewer_size.y =  RatingAndImageUtils.add_val(move_pieces_Viewer_size.y,1.4f,temp,'>');

            pieces_move_animation(board.temp_move_index_x,board.temp_move_index_y,move_pieces_direction_cos, move_pieces_direction_sin);

        }else
        {
            move_pieces_Viewer_size.x =  RatingAndImageUtils.add_val(move_pieces_Viewer_size.x,1.0f,-temp,'<');
            move_pieces_Viewer_size.y =  RatingAndImageUtils.add_val(move_pieces_Viewer_size.y,1.0f,-temp,'<');

            if(isOnMove)
            {
                // Both axes must be back to 1.0 before landing, so the sound plays only once the
                // shrink has finished.
                if((move_pieces_Viewer_size.x <= 1.0f) && (move_pieces_Viewer_size.y <= 1.0f))
                {
                    GameAssets.playSound(GameAssets.pieces_sound,1.0f);
                    move_pieces_Viewer_size.set(1.0f,1.0f);
                    isOnMove = false;
                }

            }
        }
    }

    /**
     * Moves the viewer piece along the unit direction (x_cos, y_sin) toward tile (dst_x, dst_y).
     * When less than one step remains it snaps to the tile and commits the move.
     */
    private void pieces_move_animation(int dst_x,int dst_y,float x_cos,float y_sin)
    {

        // The speed is 250 plus the full distance per second, so a move takes under a second. For
        // a distance of 300 at dt 0.02, t is 11, and the piece snaps once it has gone 289 or more,
        // after about 27 steps.
        float t = (250.0f + max_pieces_move_dist) * dt;
        if(pieces_move_dist < max_pieces_move_dist - t)
        {
            // The piece travels only once both scale axes exceed 1, so it lifts before it slides.
            if(move_pieces_Viewer_size.x > 1 && move_pieces_Viewer_size.y > 1)
            {
                pieces_move_dist += t;
                move_pieces_Viewer.position.x += x_cos * t;
                move_pieces_Viewer.position.y += y_sin * t;
            }

        }else
        {
            // The viewer lands exactly on the tile centre, so rounding from the steps never leaves
            // it off the square.
            float x = board.tile[dst_x][dst_y].position.x;
            float y = board.tile[dst_x][dst_y].position.y;

            isPiecesMoveAnimation = false;
            move_pieces_Viewer.position.set(x,y);

            pieces_process();
        }
    }
    /**
     * Commits a trial move. The board is updated, a captured piece is removed, repeats are
     * recorded for the mover and the score is refreshed. The turn then flips, and the position is
     * marked as no longer the recorded one.
     */
    private void pieces_process()
    {
        board.move_pieces(board.temp_move_pieces,board.temp_move_index_x,board.temp_move_index_y,false);
        // This must run before isTurn flips, because it relies on isTurn to know which side was
        // captured.
        opponent_pieces_kill();
        if(board.temp_move_pieces != null) board.temp_move_pieces = null;

        // isTurn has not flipped yet here, so this records the side that just moved (1 for cho).
        repeat_move_update(isTurn ? 1 : 0,false);
        ScoreUpdate();
        isTurn = !isTurn;


        // While set, render tints the counter red and prev or next restore the recorded position.
        isTestMove = true;

    }
    /**
     * Kills the opposing piece standing on the trial move's destination, then evaluates check for
     * the mover, with the attack and defend sounds enabled.
     */
    private void opponent_pieces_kill()
    {
        if(board == null) return;
        int die_piece_index = -1;
        int affiliation;

        board.clear_board();
        // When isTurn is true, cho made the move, so the captured piece is searched for among han.
        if(isTurn)
        {
            die_piece_index = search_die_piece(pieces_han ,board.temp_move_index_x , board.temp_move_index_y);
            if(die_piece_index != -1)
            {
                if(pieces_han[die_piece_index] != null)
                    pieces_han[die_piece_index].die();

            }
        }else
        {
            die_piece_index = search_die_piece(pieces_cho ,board.temp_move_index_x , board.temp_move_index_y);
            if(die_piece_index != -1)
            {

                if(pieces_cho[die_piece_index] != null)
                    pieces_cho[die_piece_index].die();
            }
        }

        // If temp_move_pieces is null, reading its affiliation throws, the catch swallows it and
        // no check evaluation happens for this move.
        try
        {

            affiliation = board.temp_move_pieces.affiliation;
            board.activate_jang_announcement = true;
            board.check_jang(pieces_cho,pieces_han,-1);

            set_Announcement_timer(true,affiliation);
            board.activate_jang_announcement = false;


        }catch (Exception ex)
        {

        }

    }

    /**
     * Turns the result of board.check_jang into announcements. Under check, it first tests whether
     * the defending side is mated. Without check, a previously armed defence is announced once.
     * is_test decides whether sounds play: next_turn and trial moves pass true, and replays pass
     * false.
     */
    private void set_Announcement_timer(boolean is_test,int affiliation)
    {
        if(board.isAnnouncement_kill)
        {
            // affiliation is the side that just moved, so affiliation 1 (cho) tests han for mate
            // and 0 tests cho. With -1 the test is skipped.
            if(affiliation == 1)
            {
                checkmate(pieces_han,pieces_cho);

            }else if(affiliation == 0)
            {
                checkmate(pieces_cho,pieces_han);
            }
            // A mate suppresses the check banner, because checkmate() has already cleared the
            // timers and flags.
            if(!isAnnouncement_check_mate)
            {
                board.isAnnouncement_kill = true;
                isAnnouncement_kill_timer = GLGame.GameTime;
                isAnnouncement_defense_timer = -10.0f;
                isAnnouncement_defense_check = true;
                // Repeats are recorded for the side in check, the opposite of affiliation.
                if(affiliation == 1)
                    repeat_move_update(0,true);
                else
                    repeat_move_update(1,true);

                if(is_test)
                    GameAssets.playSound(GameAssets.Attack_sound,1.0f);
            }
        }
        else
        {
            // The first position without check after a check shows the defence banner. Disarming
            // it keeps later quiet positions from repeating the banner.
            if(isAnnouncement_defense_check)
            {
                isAnnouncement_defense_timer = GLGame.GameTime;
                isAnnouncement_defense_check = false;
                if(is_test)
                    GameAssets.playSound(GameAssets.defend_sound,1.0f);
            }

        }
    }



    /**
     * Applies the next recorded move in place. It does the same work as one pass of setBack, plus
     * sound and announcements, and then advances now_count.
     */
    private void next_turn()
    {
        // After a trial move the recorded position at the current count is rebuilt instead of
        // advancing, so the first press only undoes the trial move.
        if(isTestMove)
        {
            setBack(now_count.get_count());
            return;
        }
        if(now_count.get_count() == total_count.get_count()) return;


        isAnnouncement_check_mate = false;
        isAnnouncement_kill_timer = -10.0f;
        isAnnouncement_defense_timer = -10.0f;
        int get_count = now_count.get_count();
        // A negative count cannot index the stack, so nothing is applied.
        if(get_count == -1) return;
        int af;
        int index_x;
        int index_y;
        int create_index;
        try{

            JanggiPiece move_pieces = GameState.FightRecord.fightRecordDataStack[get_count].move_pieces;
            af = move_pieces.affiliation;

            index_x = move_pieces.position_index_x;
            index_y = move_pieces.position_index_y;
            create_index = move_pieces.create_number;

            // An entry with no destination is not applied and the counter stays put, so pressing
            // next again reads the same entry.
            if(index_x == -1 || index_y == -1) return;
        }catch (Exception e)
        {
            return;
        }
        // The destination's occupant is captured before the move, as in setBack, so the capture is
        // known afterwards.
        int temp_index = board.tile[index_x][index_y].create_number;

        if(af == 1)
        {
            if(create_index != -1)
            {
                repeat_move_update(1, create_index, false);
                board.search_board(pieces_cho[create_index]);
                board.board_scan();

                Vector2 pos = board.tile[index_x][index_y].position;
                board.position_select(pos.x, pos.y);
                board.clear_board();
            }

            if(temp_index != -1)
            {
                pieces_han[temp_index].die();
                board.tile[index_x][index_y].clear();
                board.virtual_tile[index_x][index_y].clear();
            }

            if(create_index != -1)
            {
                board.move_pieces(pieces_cho[create_index], index_x, index_y, false);
                // Only a real step forward plays the piece sound, which keeps the replays in
                // setBack silent.
                GameAssets.playSound(GameAssets.pieces_sound, 1.0f);
            }

            isTurn = false;
        }
        else if(af == 0)
        {
            if(create_index != -1)
            {
                repeat_move_update(0, create_index, false);
                board.search_board(pieces_han[create_index]);
                board.board_scan();

                Vector2 pos = board.tile[index_x][index_y].position;
                board.position_select(pos.x, pos.y);
                board.clear_board();
            }



            if(temp_index != -1)
            {
                pieces_cho[temp_index].die();
                board.tile[index_x][index_y].clear();
                board.virtual_tile[index_x][index_y].clear();
            }

            if(create_index != -1)
            {
                board.move_pieces(pieces_han[create_index], index_x, index_y, false);
                GameAssets.playSound(GameAssets.pieces_sound, 1.0f);
            }

            isTurn = true;

        }
        // When the captured index holds a piece whose getPieces_info() is 10, in either array, the
        // check evaluation is skipped: the kill and defence flags are cleared and the counter
        // still advances.
        if(!isAnnouncement_check_mate)
        {
            if(temp_index != -1)
            {
                if( pieces_cho[temp_index].getPieces_info() == 10 || pieces_han[temp_index].getPieces_info() == 10)
                {
                    board.isAnnouncement_kill = false;
                    isAnnouncement_defense_check = false;
                    now_count.addCount(1);
                    return;
                }
            }
        }

        // The flag is raised only around check_jang, like every other caller in this file. Sounds
        // are on because this is a single visible step.
        board.activate_jang_announcement = true;
        board.check_jang(pieces_cho,pieces_han,-1);

        set_Announcement_timer(true,af);
        board.activate_jang_announcement = false;

        now_count.addCount(1);
    }


    /**
     * Handles the navigation pads first and refreshes the score after each one. It then turns a
     * touch into either a piece selection or the start of a trial move. Touch flags are consumed
     * so that each event is handled once.
     */
    private void touchProcess()
    {
        if(touchPosition == null)
            touchPosition = new Vector2();

        //1. screen pad control
        if(check_Button(prev_turn_button_index))
        {
            // Each navigation pad rebuilds the position and then refreshes the score from it.
            prev_turn();
            ScoreUpdate();
        }
        if(check_Button(next_turn_button_index))
        {
            next_turn();
            ScoreUpdate();
        }
        if(check_Button(first_turn_button_index))
        {
            first_turn();
            ScoreUpdate();
        }
        if(check_Button(last_turn_button_index))
        {
            last_turn();
            ScoreUpdate();
        }

        // Leaves for the main scene and drops any selection so that none carries over.
        if(check_Button(fight_record_view_exit_button_index))
        {
            MainGameScreen.ScenChange(DEF_SCENE_MAIN);
            select_pieces_index = -1;
            board.temp_move_pieces = null;
        }

        button_process();

        // Board touches are ignored while mate is announced or while a piece is still landing
        // (isOnMove).
        if(isTouchDown)
        {
            isTouchDown = false;
            if(isAnnouncement_check_mate) return;

            if(!isOnMove)
            {

                // When the touch does not hit a valid destination, it selects or reselects a piece
                // of the side to move.
                if(!board.position_select(touchPosition.x, touchPosition.y))
                {
                    if(isTurn)
                        select_pieces_index = select_pieces(pieces_cho ,pieces_han ,touchPosition.x,touchPosition.y, select_pieces_index);
                    else
                        select_pieces_index = select_pieces(pieces_han ,pieces_cho ,touchPosition.x,touchPosition.y, select_pieces_index);

                }else
                {
                    // A hit destination needs a selected piece. Without one the touch is dropped.
                    if (board.temp_move_pieces == null) return;

                    select_pieces_position_index_x = board.temp_move_index_x;
                    select_pieces_position_index_y = board.temp_move_index_y;
                    // pieces_move_setting returns a direction angle for the selected piece toward
                    // the destination tile's centre. Its cosine and sine become the per-step unit
                    // vector used by the move animation.
                    double dir = pieces_move_setting(board.temp_move_pieces
                            , board.tile[board.temp_move_index_x][board.temp_move_index_y].position.x
                            , board.tile[board.temp_move_index_x][board.temp_move_index_y].position.y);

                    move_pieces_direction_cos = (float)Math.cos(dir);
                    move_pieces_direction_sin = (float)Math.sin(dir);
                }


            }
        }

        // Drag and release are not used on this screen, but they are cleared so the flags do not
        // stay set.
        if(isTouchDrage)
        {
            isTouchDrage = false;
        }

        if(isTouchUp)
        {
            isTouchUp = false;
        }

    }






    /**
     * The back and menu keys do nothing here. This screen is left only through the exit pad or the
     * isRemove path in process.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onMenuPressed() {

    }

    @Override
    public void button_process() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
