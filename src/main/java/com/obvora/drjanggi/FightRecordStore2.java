/*
 * Keeps up to twenty saved game records in SharedPreferences and mirrors them in db_element,
 * newest first. Each record has its own preferences file, and the slot files "DB_NUMBER : 0" to
 * "DB_NUMBER : 19" hold those file names in list order. created rebuilds the list from the slots.
 * SaveData puts a record at the front and evicts an unkept one when the list grows past twenty;
 * removeData deletes the record that open_preferences last opened; both end with DB_sort, which
 * rewrites the slots to match the list. open_preferences reads the chosen record's moves into the
 * shared fightRecordDataStack cache, and KeepData toggles the flag that shields a record from
 * eviction.
 */
package com.obvora.drjanggi;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvora.drjanggi.tool.MoveHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class FightRecordStore2 {

    static int DEF_RECORD_LEN = 160; // 기보 최대 길이

    // DB 방법
    ArrayList<FightRecordStore> db_element = null;

    // 불러오기
    int Load_index;

    // 기보 데이터 (캐쉬)
    MoveHolder [] fightRecordDataStack = null;

    // 제거하기
    private int Remove_index = -1;

    FightRecordStore2() {

        // The 160 MoveHolder objects are created once here and reused by every Load, so a field
        // that Load fails to read keeps the value left by an earlier record.
        fightRecordDataStack = new MoveHolder[DEF_RECORD_LEN];

        {
            // DB 방법
            db_element = new ArrayList<FightRecordStore>();
            db_element.clear();
        }

        for(int i = 0; i < fightRecordDataStack.length; i++)
            fightRecordDataStack[i] = new MoveHolder();

    }

    // 리스트 순서대로 DB 번호에 이름을 다시 기록 (남는 번호는 비움)
    private void DB_sort(){

        // Slots past the list size are cleared so a shorter list leaves no stale name: with three
        // records, slots 0 to 2 get their names and slots 3 to 19 are emptied. Only the first
        // twenty list entries get a slot.
        int size = db_element.size();

        for(int index = 0; index < 20; index++)
        {
            SharedPreferences option_db_number = GameActivity.myActivity.getSharedPreferences("DB_NUMBER : "+index, Context.MODE_PRIVATE);
            if(option_db_number == null) continue;

            SharedPreferences.Editor editor = option_db_number.edit();
            if(editor == null) continue;

            if(index < size) {
                editor.putString("DB_NAME", db_element.get(index).DB_NAME);
                editor.apply();
            }
            else {
                editor.clear();
                editor.apply();
            }

        }

    }

    // 불러오기
    private void Load() {

        if(db_element == null) return;
        if(db_element.isEmpty()) return;

        if(Load_index < 0 || Load_index >= db_element.size()) return;
        if(db_element.get(Load_index).fightUserData == null) return;

        int total_count = 0;

        // The move count is capped at the cache length, so a stored total_count of 200 reads only
        // moves 0 to 159.
        total_count = Math.min(db_element.get(Load_index).fightUserData.total_count, DEF_RECORD_LEN);

        String fileContent = null;
        JSONObject jsonObj = null;
        {
            {
                // The moves come from the "game_record" JSON written by SaveData; a missing, empty
                // or unparsable value returns early and leaves the cache untouched.
                fileContent = GameActivity.myActivity.getSharedPreferences(db_element.get(Load_index).DB_NAME, Context.MODE_PRIVATE).getString("game_record", null);
                if(fileContent == null) return;
                if(fileContent.equals("")) return;

                try {
                    jsonObj = new JSONObject(fileContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(jsonObj == null) return;

                {

                    // Each move's fields are read with the keys in
                    // GameState.FightRecordDataKey[i], and each field has its own try, so a
                    // missing key skips only that field and the move keeps its older value.
                    for(int i = 0; i < total_count && i < DEF_RECORD_LEN; i++) {

                        com.obvora.drjanggi.tool.CountKeys tempFightRecordDataKey = GameState.FightRecordDataKey[i];

                        // 소속
                        try {
                            fightRecordDataStack[i].move_pieces.affiliation = jsonObj.getInt(tempFightRecordDataKey.count_affiliation_str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // 기물 종류
                        try {
                            fightRecordDataStack[i].move_pieces.setPieces_info( jsonObj.getInt(tempFightRecordDataKey.count_pieces_info_str) );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // 기물 생성 번호
                        try {
                            fightRecordDataStack[i].move_pieces.create_number =  jsonObj.getInt(tempFightRecordDataKey.count_create_number_str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 칸 위치
                        try {
                            fightRecordDataStack[i].move_pieces.position_index_x = jsonObj.getInt(tempFightRecordDataKey.count_position_index_x);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            fightRecordDataStack[i].move_pieces.position_index_y = jsonObj.getInt(tempFightRecordDataKey.count_position_index_y);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 이동 전 위치
                        try {
                            fightRecordDataStack[i].move_pieces.prev_index_x = jsonObj.getInt(tempFightRecordDataKey.count_prev_index_x);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            fightRecordDataStack[i].move_pieces.prev_index_y = jsonObj.getInt(tempFightRecordDataKey.count_prev_index_y);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

            }

        }

    }

    private void  simple_fight_record_data_load(int index) {

        if(db_element.isEmpty()) return;
        if(index >= db_element.size()) return;

        // Fills the record's summary data through FightRecordStore before open_preferences loads
        // its moves.
        db_element.get(index).simple_fight_record_data_load();

    }

    // 보관
    void KeepData(int index) {
        if(db_element == null) return;

        final int size = db_element.size();

        if(index < 0 || index >= size) return;

        if(db_element.get(index) == null) return;

        // 보관 (또는 해제)
        db_element.get(index).fightUserData.isKeep = !db_element.get(index).fightUserData.isKeep;

        // The toggled flag is written under "isKeep" in the record's own file, so the stored value
        // matches the in-memory one.
        SharedPreferences.Editor editor = GameActivity.myActivity.getSharedPreferences(db_element.get(index).DB_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("isKeep", db_element.get(index).fightUserData.isKeep);
        editor.apply();

        // Keeping any record cancels the pending removal, even when Remove_index pointed at a
        // different record.
        if(db_element.get(index).fightUserData.isKeep)
        {
            // 제거 취소
            Remove_index = -1; // 리셋
        }

    }

    // 저장하기
    void SaveData(int total_count, int affiliation, int position_style_cho, int position_style_han, String opponent_id, int level, String level_class, String opponent_name, int game_result, JSONObject jsonObj) {
        if(db_element == null) return;

        if(jsonObj == null) return;

        {
            int size = db_element.size();

            // 앞쪽의 보관된 기보가 20개 이상이면 저장 취소
            int keep_count = 0;
            // Counts only the unbroken run of kept records at the front; entries with null data
            // are skipped without ending the run. With twenty kept records first, the save is
            // dropped and nothing is written.
            for(int i = 0; i < size; i++) {
                if(db_element.get(i) != null && db_element.get(i).fightUserData != null) {
                    if(db_element.get(i).fightUserData.isKeep == false) break;
                    keep_count++;
                }
            }
            if(keep_count >= 20) return;

            // 시간
            String date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA).format(new Date());
            db_element.add(0, new FightRecordStore(date));
        }

        // 쓰기
        {
            SharedPreferences.Editor editor = GameActivity.myActivity.getSharedPreferences(db_element.get(0).DB_NAME, Context.MODE_PRIVATE).edit();

            editor.putString("game_record", jsonObj.toString());

            editor.putString("opponent_id", opponent_id);
            editor.putString("level_class", level_class);
            editor.putString("opponent_name", opponent_name);

            editor.putInt("level", level); // 레벨

            editor.putInt("Myaffiliation", affiliation);

            // total_count is stored capped at 160, matching the cap Load applies when it reads
            // moves back.
            editor.putInt("total_count", Math.min(total_count, DEF_RECORD_LEN));

            // 추가
            editor.putInt("position_style_cho", position_style_cho);
            editor.putInt("position_style_han", position_style_han);

            // 게임 결과
            editor.putInt("game_result", game_result);

            // A new record is stored unkept, so a later save may evict it.
            editor.putBoolean("isKeep", false); // 기본 값

            editor.apply();
        }

        // 20개가 넘어가면 보관되지 않은 가장 뒤의 기보 지우기
        if(db_element.size() > 20) {

            // After the insert the list has at least 21 entries, so index 20 exists. The scan
            // walks from 20 toward the front and removes only the first unkept record it meets,
            // the oldest unkept one in that range; if all of 0 to 20 are kept, nothing is removed.
            for(int index = 20; index >= 0; index--) {

                if(db_element.get(index) == null) continue;
                if(db_element.get(index).fightUserData.isKeep == true) continue;

                // db제거
                {
                    SharedPreferences.Editor editor = GameActivity.myActivity.getSharedPreferences(db_element.get(index).DB_NAME, Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.apply();

                    SharedPreferences option_db_number = GameActivity.myActivity.getSharedPreferences("DB_NUMBER : "+index, Context.MODE_PRIVATE);
                    option_db_number.edit().clear();
                    option_db_number.edit().apply();
                }

                // 자료 제거
                {
                    db_element.remove(index);
                }

                break;
            }

        }

        // Slots are rewritten after the insert and any eviction, so each slot number follows the
        // new list order.
        DB_sort();

    }

    void created() {

        // DB 방법
        if(db_element == null) db_element = new ArrayList<FightRecordStore>();

        if(db_element.isEmpty() == false) db_element.clear();

        // Reads slots 0 to 19 in order and skips empty ones, so the rebuilt list has no gaps and
        // keeps slot order.
        for(int index = 0; index < 20; index++)
        {
            SharedPreferences option_db_number = GameActivity.myActivity.getSharedPreferences("DB_NUMBER : "+index, Context.MODE_PRIVATE);
            String db_name = option_db_number.getString("DB_NAME", null);
            if(db_name == null) continue;

            // 추가 확실이 들어있는지 확인
            {
                SharedPreferences record_db = GameActivity.myActivity.getSharedPreferences(db_name, Context.MODE_PRIVATE);

                String opponent_name = record_db.getString("opponent_name", null); // 상대방 이름
                String game_record = record_db.getString("game_record", null); // 게임 기보
                // A record missing its opponent name or its moves counts as broken: its own file
                // and its slot are both cleared and it is left out of the list.
                if(    opponent_name == null || opponent_name.isEmpty()
                    || game_record == null || game_record.isEmpty() )
                {

                    // 비었을 시 초기화
                    record_db.edit().clear().apply();

                    option_db_number.edit().clear().apply();

                    continue;
                }
            }

            db_element.add(new FightRecordStore(db_name));
        }

    }

    void open_preferences(int index) {

        if(db_element == null) return;
        if(db_element.isEmpty()) return;
        if(index >= db_element.size()) return;

        simple_fight_record_data_load(index);

        // Load_index must be set before Load, which reads this field instead of taking a
        // parameter.
        Load_index = index;
        Load();

        // The opened record is the one that removeData deletes, until KeepData keeps it.
        Remove_index = index;

    }

    // 제거하기
    boolean removeData() {
        // Always returns true, whether or not a record was removed.
        if(db_element == null) return true;

        int size = db_element.size();

        // 원하는 것만 제거
        int index = Remove_index;

        // 리스트 삭제
        Remove_index = -1;
        // Remove_index is reset before the checks, so each open_preferences allows one removal at
        // most and a second call removes nothing.
        if(index < 0 || index >= size) return true;
        if(db_element.get(index) == null) return true;

        // db 제거
        {
            SharedPreferences.Editor editor = GameActivity.myActivity.getSharedPreferences(db_element.get(index).DB_NAME, Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();

            final SharedPreferences option_db_number = GameActivity.myActivity.getSharedPreferences("DB_NUMBER : "+index, Context.MODE_PRIVATE);
            option_db_number.edit().clear();
            option_db_number.edit().apply();
        }

        // 자료 제거
        {
            db_element.remove(index);
        }

        // DB_sort shifts later records down one slot: removing index 2 of five moves records 3 and
        // 4 into slots 2 and 3 and clears slot 4.
        DB_sort();

        return true;
    }

}
