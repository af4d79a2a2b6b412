package com.obvora.drjanggi;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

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
    final FirebaseDatabase db = FirebaseDatabase.getInstance();
    final String id;
    final int rating;
    String room;
    boolean creator;
    /**
     * Counts sends so that each message gets its own key.
     */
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
        // Takes the first waiting entry and throws if none is waiting. getResult() is read at
        // once, so the get must already be complete.
        DataSnapshot entry = db.getReference("Waiting").get().getResult().getChildren().iterator().next();
        room = (String) entry.child("room").getValue();
        // Removing the entry means no other client joins the same room.
        db.getReference("Waiting").child(entry.getKey()).removeValue();
        creator = false;
        listen();
        send(start(GameActivity.verCode));
    }

    /** Opens a room and puts it on the waiting list, as a creating client does. */
    void openRoom(int channel, int ratingClass) {
        room = db.getReference("Gaming").push().getKey();
        db.getReference("Gaming").child(room).child("Live").setValue("20261212000000");
        Map<String, Object> waiting = new TreeMap<>();
        waiting.put("channel", channel);
        waiting.put("status", 0);
        waiting.put("rating", ratingClass);
        waiting.put("room", room);
        db.getReference("Waiting").push().setValue(waiting);
        creator = true;
        listen();
    }

    /**
     * Writes to the other side's list. The keys are m100, m101 and so on, which share one width,
     * so their string order is the send order for up to 900 messages.
     */
    void send(String message) {
        db.getReference("Gaming").child(room).child(creator ? "ToJoiner" : "ToCreator").child("m" + (100 + sent++)).setValue(message);
    }

    /** What the player has sent, oldest first, pings left out. */
    List<String> received() {
        List<String> messages = new ArrayList<>(inbox);
        messages.removeIf("12"::equals);
        return messages;
    }

    /** Listens to this client's inbox in the room, as a client does once it is in. */
    private void listen() {
        // This is the opposite list from the one send() writes to, so the client's own messages
        // never reach its inbox.
        db.getReference("Gaming").child(room).child(creator ? "ToCreator" : "ToJoiner").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // Messages are kept in arrival order. Every value is expected to be a string.
                inbox.add((String) snapshot.getValue());
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    void leave() {
        // Removes the whole room: both message lists and the Live entry.
        db.getReference("Gaming").child(room).removeValue();
    }
}
