/*
 * Tests Alarms, which builds a live alarm table from the alarm fields of devices and fills past
 * alarms from historical records. It takes descriptions from a catalogue keyed by class and alarm
 * name, and attaches user alarm settings by identifier. The stub device C is an Application with a
 * chosen identifier, status timestamp and alarm object. PowerAlarms adds an alarm field with a
 * matching message field whose text ends up in the alarm description.
 */
package art.library.model.transactions.alarms;

import static org.junit.jupiter.api.Assertions.*;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarmHistorical;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.application.Application;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.devices.vms.pvv.PvvAlarms;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class AlarmsTest {
    static class C extends Application {
        /**
         * The status update timestamp decides whether a device counts: in these tests devices
         * stamped 1 produce alarms and devices stamped 0 produce none.
         */
        C(String identifier, long update, DeviceAlarms alarms) {
            information = new DeviceInformation();
            information.identifier = identifier;
            this.alarms = alarms;
            setLastTimestampStatusUpdate(update);
        }
    }

    public static class PowerAlarms extends DeviceAlarms {
        public long alarmPower = 1000;
        public String messagePower = "12V";
    }

    static PvvAlarms door(long timestamp) {
        PvvAlarms alarms = new PvvAlarms();
        // A nonzero alarm field is read as the activation timestamp, and zero as inactive.
        alarms.alarm_open_door = timestamp;
        return alarms;
    }

    static AlarmInformation info(String clazz, String alarmName, String description) {
        AlarmInformation information = new AlarmInformation();
        information.clazz = clazz;
        information.alarmName = alarmName;
        information.description = description;
        return information;
    }

    static DeviceAlarmHistorical record(String identifier) {
        DeviceAlarmHistorical record = new DeviceAlarmHistorical();
        record.identifier = identifier;
        record.alarm = "alarm_open_door";
        record.tsActivation = 1000;
        record.tsDeactivation = 1500;
        return record;
    }

    @Test
    void liveAlarmTable() {
        C c = new C("7", 1, door(1000));
        List<Device> devices = List.of(c, new C("8", 0, door(1000)));
        Alarms alarms = new Alarms();
        // Only device 7 yields an alarm, since device 8 has status timestamp 0. With no catalogue,
        // the description falls back to the alarm name.
        alarms.updateAlarms(new ArrayList<>(), devices);
        assertEquals(1, alarms.getAlarmsList().size());
        Alarm alarm = alarms.getAlarmsList().get(0);
        assertEquals("alarm_open_door", alarm.alarmInformation.alarmName);
        assertEquals("alarm_open_door", alarm.alarmInformation.description);
        assertEquals("7", alarm.alarmInformation.deviceIdentifier);
        assertEquals(1000, alarm.timestampActivation);
        assertTrue(alarm.isActive());
        ((PvvAlarms)c.alarms).alarm_open_door = 0;
        long before = System.currentTimeMillis();
        // Clearing the field deactivates the same Alarm object rather than replacing it. Its
        // deactivation time is the current clock, bounded here by readings taken before and after
        // the update.
        alarms.updateAlarms(new ArrayList<>(), devices);
        assertSame(alarm, alarms.getAlarmsList().get(0));
        assertFalse(alarm.isActive());
        assertTrue(alarm.timestampDeactivation >= before && alarm.timestampDeactivation <= System.currentTimeMillis());
        // The base key is free again: a new activation is a second alarm beside the old one.
        ((PvvAlarms)c.alarms).alarm_open_door = 2000;
        alarms.updateAlarms(new ArrayList<>(), devices);
        // The old inactive entry stays in the list beside the new one activated at 2000.
        assertEquals(2, alarms.getAlarmsList().size());
        assertTrue(alarms.getAlarmsList().stream().anyMatch(a -> a.isActive() && a.timestampActivation == 2000));
    }

    @Test
    void historyForKnownDevicesOnly() {
        Alarms alarms = new Alarms();
        // Record 8 has no matching device and device 9 has status timestamp 0, so only record 7
        // becomes an alarm. It keeps its times of 1000 and 1500 and is inactive.
        alarms.updateHistoricalAlarms(new DeviceAlarmHistorical[]{record("7"), record("8"), record("9")}, List.of(new C("7", 1, door(0)), new C("9", 0, door(0))));
        assertEquals(1, alarms.getAlarmsList().size());
        Alarm alarm = alarms.getAlarmsList().get(0);
        assertEquals(1000, alarm.timestampActivation);
        assertEquals(1500, alarm.timestampDeactivation);
        assertEquals("7", alarm.alarmInformation.deviceIdentifier);
        assertFalse(alarm.isActive());
    }

    @Test
    void catalogueDescriptions() {
        Alarms alarms = new Alarms();
        alarms.setAlarmsInformation(List.of(info("C", "alarmX", "Power"), info(C.class.getName(), "alarmPower", "Supply")));
        assertEquals("Power", alarms.getAlarmMessage("C", "alarmX"));
        // An alarm name missing from the catalogue comes back unchanged as its own message.
        assertEquals("alarmY", alarms.getAlarmMessage("C", "alarmY"));
        // Setting a second catalogue does not replace the description already held for C and
        // alarmX: neither "A" nor "B" is taken.
        alarms.setAlarmsInformation(List.of(info("C", "alarmX", "A"), info("C", "alarmX", "B")));
        assertEquals("Power", alarms.getAlarmMessage("C", "alarmX"));
        // The catalogue key is the device's full class name. The description joins "Supply" with
        // the value of messagePower in parentheses followed by a space, giving "Supply (12V )".
        alarms.updateAlarms(new ArrayList<>(), List.of(new C("7", 1, new PowerAlarms())));
        assertEquals("Supply (12V )", alarms.getAlarmsList().get(0).alarmInformation.description);
    }

    @Test
    void userSettingsByIdentifier() {
        UserAlarmConfiguration configuration = new UserAlarmConfiguration();
        // A user setting matches when its identifier is the device class name, a dot and the alarm
        // field name, which is what alarm.getIdentifier() returns.
        configuration.identifier = C.class.getName() + ".alarm_open_door";
        UserAlarmConfiguration other = new UserAlarmConfiguration();
        other.identifier = "x";
        List<Device> devices = List.of(new C("7", 1, door(1000)));
        Alarms alarms = new Alarms();
        alarms.updateAlarms(List.of(other, configuration), devices);
        Alarm alarm = alarms.getAlarmsList().get(0);
        assertEquals(configuration.identifier, alarm.getIdentifier());
        assertSame(configuration, alarm.alarmUserConfiguration);
        // Later updates, with an empty list or with a list lacking the match, keep the setting
        // that is already attached.
        alarms.updateAlarms(new ArrayList<>(), devices);
        alarms.updateAlarms(List.of(other), devices);
        assertSame(configuration, alarm.alarmUserConfiguration);
    }
}
