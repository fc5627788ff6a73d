/*
 * Immutable holder that pairs required metadata with an optional id and label. The three
 * constructors differ only in which of id and label they set, and any left out stays null.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EventRecord {

   public final String id;
   public final String label;
   public final EventMetadata metadata;

   /**
    * Both id and label are null here, so code reading a record must null-check them before use.
    */
   public EventRecord(@NonNull EventMetadata metadata) {
      this.id = null;
      this.label = null;
      this.metadata = metadata;
   }

   public EventRecord(@Nullable String id, @NonNull EventMetadata metadata) {
      this.id = id;
      this.label = null;
      this.metadata = metadata;
   }

   public EventRecord(@Nullable String id, @Nullable String label, @NonNull EventMetadata metadata) {
      this.id = id;
      this.label = label;
      this.metadata = metadata;
   }
}
