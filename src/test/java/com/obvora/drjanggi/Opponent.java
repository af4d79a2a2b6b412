package com.obvora.drjanggi;

import com.google.firebase.database.a_2;
import com.google.firebase.database.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The other client of an online match, played through the in-memory database the way the app's
 * own code talks to it: rooms under Gaming, waiting rooms under Waiting, and messages in the
 * room's ToCreator and ToJoiner lists.
 */
class Opponent {
    final c_2 db = c_2.b();
    final String id;
    final int rating;
    String room;
    boolean creator;
    private int sent;
    private final List<String> inbox = new ArrayList<>();

    Opponent(String id, int rating) {
        this.id = id;
        this.rating = rating;
    }

    /** The start message: rating, id, rank, streak, record, last ten, version and name. */
    String start(int version) {
        return "2," + rating + "," + id + ",12,B,1,5,4,0,2,1," + version + "," + version + "," + version + ",Opp";
    }

    /** Takes the player's waiting room, as a joining client does, and says hello. */
    void joinWaitingRoom() {
        a_2 entry = db.e("Waiting").d().getResult().d().iterator().next();
        room = (String) entry.b("room").g();
        db.e("Waiting").k(entry.e()).o();
        creator = false;
        listen();
        send(start(GameActivity.verCode));
    }

    /** Opens a room and puts it on the waiting list, as a creating client does. */
    void openRoom(int channel, int ratingClass) {
        room = db.e("Gaming").n().l();
        db.e("Gaming").k(room).k("Live").r("20261212000000");
        Map<String, Object> waiting = new TreeMap<>();
        waiting.put("channel", channel);
        waiting.put("status", 0);
        waiting.put("rating", ratingClass);
        waiting.put("room", room);
        db.e("Waiting").n().r(waiting);
        creator = true;
        listen();
    }

    void send(String message) {
        db.e("Gaming").k(room).k(creator ? "ToJoiner" : "ToCreator").k("m" + (100 + sent++)).r(message);
    }

    /** What the player has sent, oldest first, pings left out. */
    List<String> received() {
        List<String> messages = new ArrayList<>(inbox);
        messages.removeIf("12"::equals);
        return messages;
    }

    /** Listens to this client's inbox in the room, as a client does once it is in. */
    private void listen() {
        db.e("Gaming").k(room).k(creator ? "ToCreator" : "ToJoiner").a(new h2.a_2() {
            @Override
            public void onChildAdded(a_2 snapshot, String previousChildName) {
                inbox.add((String) snapshot.g());
            }

            @Override
            public void onChildChanged(a_2 snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(a_2 snapshot) {
            }

            @Override
            public void onChildMoved(a_2 snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(h2.b_2 error) {
            }
        });
    }

    void leave() {
        db.e("Gaming").k(room).o();
    }
}
