/*
 * Picks one of three behaviours from the kind code given at construction, shared through the
 * constant instances. As a store function, kind 1 loads every transport context that has at least
 * one event into a list, and any other kind advances a cursor and reports whether a row was there.
 * As a JSON parser, kind 3 reads an entry and any other kind reads a plain value.
 */
package transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import format.StoreFormat;

import java.util.ArrayList;

import json.JsonParsers;

import priority.PriorityMapping;

import store.EventStore;

import transportcontext.DefaultTransportContext;
import transportcontext.TransportContext;

public final class TransportContextMapper implements EventStore.Function, JsonParsers.ObjectParser {

  public final int kind;

  public TransportContextMapper(int kind) {
    this.kind = kind;
  }

  public static final TransportContextMapper CONTEXT_QUERY = new TransportContextMapper(1);

  @Override
  public Object apply(Object object) {
    switch (kind){
      case 1:
        SQLiteDatabase db = (SQLiteDatabase) object;
        StoreFormat format = EventStore.DEFAULT_FORMAT;
        // The join yields one row per event, so distinct keeps each context only once.
        Cursor cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try{
          ArrayList<Object> result = new ArrayList<>();
          while(cursor.moveToNext()){
            TransportContext.Builder builder = TransportContext.builder();
            builder.setBackendName(cursor.getString(1));
            builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
            String extras = cursor.getString(3);
            // Extras are kept as Base64 text with default flags; a null column leaves the extras
            // null.
            byte[] extrasBytes = extras == null? null: Base64.decode(extras, 0);
            // The cast relies on TransportContext.builder() returning the default builder.
            DefaultTransportContext.Builder context = (DefaultTransportContext.Builder) builder;
            context.extras = extrasBytes;
            result.add(context.build());
          }
          return result;
        } finally {
          cursor.close();
        }
      default:
        // Every kind except 1 expects a Cursor here.
        return ((Cursor) object).moveToNext();
    }
  }

  public static final TransportContextMapper CURSOR_CHECK = new TransportContextMapper(2);

  public static final TransportContextMapper JSON_READER = new TransportContextMapper(3);

  @Override
  public Object parse(JsonReader reader) {
    switch (kind){
      case 3:
        return JsonParsers.readEntry(reader);
      default:
        return JsonParsers.readValue(reader);
    }
  }
}
