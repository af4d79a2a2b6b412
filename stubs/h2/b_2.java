package h2;

/** Stand-in for a Realtime Database error; the in-memory database raises none. */
public class b_2 {
}
