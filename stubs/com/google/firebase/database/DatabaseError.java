package com.google.firebase.database;

/** Stand-in for a Realtime Database error; the in-memory database raises none. */
public class DatabaseError {
}
