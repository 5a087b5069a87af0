package unnamed;

import cz.pelvedex.praguepublictransport.models.CustomerProfile;

public final class CustomerProfileQuery implements DatabaseFunction {
    public final int profileId;

    public CustomerProfileQuery(int profileId) {
        this.profileId = profileId;
    }

    @Override
    public final Object invoke(Object obj) {
        DatabaseConnection databaseConnection = (DatabaseConnection) obj;
        int profileId = this.profileId;
        SqlStatement statement = databaseConnection.prepare("SELECT customer_profile.*, NULL as name, NULL as short_name FROM customer_profile WHERE cp = ?");
        try {
            statement.bindLong(1, profileId);
            int cpIndex = StatementColumns.requireColumnIndex(statement, "");
            int passTypeIndex = StatementColumns.requireColumnIndex(statement, "pass_type");
            int ticketTypePragueIndex = StatementColumns.requireColumnIndex(statement, "ticket_type_prague");
            int ticketTypeRegionIndex = StatementColumns.requireColumnIndex(statement, "ticket_type_region");
            int ticketTypeAllIndex = StatementColumns.requireColumnIndex(statement, "ticket_type_all");
            int allowManualSelectionIndex = StatementColumns.requireColumnIndex(statement, "allow_manual_selection");
            int excludesTrainsIndex = StatementColumns.requireColumnIndex(statement, "excludes_trains");
            int manualSelectionOrderIndex = StatementColumns.requireColumnIndex(statement, "manual_selection_order");
            int excludesTrainsZonesIndex = StatementColumns.requireColumnIndex(statement, "excludes_trains_zones");
            int cpIncludingTrainsZonesIndex = StatementColumns.requireColumnIndex(statement, "cp_including_trains_zones");
            int includesTrainsZonesIndex = StatementColumns.requireColumnIndex(statement, "includes_trains_zones");
            int prepaidZonesIndex = StatementColumns.requireColumnIndex(statement, "prepaid_zones");
            int nameIndex = StatementColumns.requireColumnIndex(statement, "name");
            int shortNameIndex = StatementColumns.requireColumnIndex(statement, "short_name");
            CustomerProfile customerProfile = null;
            if (statement.step()) {
                customerProfile = new CustomerProfile((int) statement.getLong(cpIndex), statement.isNull(passTypeIndex) ? null : statement.getText(passTypeIndex), statement.isNull(ticketTypePragueIndex) ? null : statement.getText(ticketTypePragueIndex), statement.isNull(ticketTypeRegionIndex) ? null : statement.getText(ticketTypeRegionIndex), statement.isNull(ticketTypeAllIndex) ? null : statement.getText(ticketTypeAllIndex), ((int) statement.getLong(allowManualSelectionIndex)) != 0, ((int) statement.getLong(excludesTrainsIndex)) != 0, statement.isNull(manualSelectionOrderIndex) ? null : Integer.valueOf((int) statement.getLong(manualSelectionOrderIndex)), statement.isNull(excludesTrainsZonesIndex) ? null : statement.getText(excludesTrainsZonesIndex), statement.isNull(cpIncludingTrainsZonesIndex) ? null : statement.getText(cpIncludingTrainsZonesIndex), statement.isNull(includesTrainsZonesIndex) ? null : statement.getText(includesTrainsZonesIndex), statement.isNull(prepaidZonesIndex) ? null : statement.getText(prepaidZonesIndex));
                customerProfile.setContactEmail(statement.isNull(nameIndex) ? null : statement.getText(nameIndex));
                customerProfile.setContactPhone(statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex));
            }
            return customerProfile;
        } finally {
            statement.close();
        }
    }
}
