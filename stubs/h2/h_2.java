package h2;

import com.google.firebase.database.a_2;

/** Stand-in for the Realtime Database's value listener. */
public interface h_2 {
    void onDataChange(a_2 snapshot);

    void onCancelled(b_2 error);
}
