/*
 * Converts an input record to an output record by delegating to RecordConverter.
 */
package app.convert;

import app.record.InputRecord;

public final class ResultConverter extends BaseConverter {

    public static OutputRecord convert(InputRecord input) {
        return RecordConverter.convert(input);
    }
}
