package de.ixtero.sommer.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.library.operation.Operation;
import de.ixtero.sommer.library.operation.OperationManager;

/**
 * Stores a field that holds an operation as the operation's id. It reads back as that operation
 * while it is still running, else as null.
 */
public class OperationType extends StringType {
    private static final OperationType _singleton = new OperationType();

    private OperationType() {
        super(SqlType.STRING, new Class<?>[] { Operation.class });
    }

    public static OperationType getSingleton() {
        return _singleton;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object operation) {
        // The operation must not be null.
        return ((Operation<?>) operation).getId();
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object id, int columnPos) {
        // Only the operations running now are searched. The id of one that has ended reads back as
        // null.
        OperationManager operationManager = MainApplication.getApplication().getApplicationGraph().get(OperationManager.class);
        for (Operation<?> operation : operationManager.getCurrentOperations()) {
            // A linear search by id. The first match is returned.
            if (operation.getId().equals(id)) {
                return operation;
            }
        }
        return null;
    }
}
