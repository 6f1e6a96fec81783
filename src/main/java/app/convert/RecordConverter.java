package app.convert;

import app.record.InputRecord;

/**
 * Maps an input record onto an output record field by field.
 */
final class RecordConverter {

    static OutputRecord convert(InputRecord input) {
        return new OutputRecord(input.name, input.value);
    }
}
