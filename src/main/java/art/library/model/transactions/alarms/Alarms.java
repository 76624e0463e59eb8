/*
 * Tracks alarm records for devices in a map keyed by device class, device identifier and alarm
 * name, and keeps a second map of configured alarm descriptions; each map has its own read/write
 * mutex. updateAlarms scans each device's alarms: it opens a record when an alarm first shows a
 * non-zero timestamp and closes and re-keys it when the timestamp returns to zero.
 * updateHistoricalAlarms inserts records that are already closed. Descriptions combine the text
 * set through setAlarmsInformation with a value read by reflection from the device's alarm object.
 * getAlarmsList hands out a snapshot list of the records.
 */
package art.library.model.transactions.alarms;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarmHistorical;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.utils.synchro.Mutex;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

@JsonRootName("Alarms")
public class Alarms {
    /**
     * Guards mAlarm: the two update methods take the write lock and getAlarmsList takes the read
     * lock.
     */
    private Mutex mutexMapAlarm = new Mutex();
    /**
     * An open alarm sits under "class.identifier.name". When closed, the deactivation time is
     * appended to its key, freeing the plain key for a later activation, e.g. "Sign.7.alarmDoor"
     * closed at 5000 becomes "Sign.7.alarmDoor5000".
     */
    private final Map<String, Alarm> mAlarm = new HashMap<>();
    
    /**
     * Separate lock for the description map. updateAlarms calls getAlarmMessage while holding
     * mutexMapAlarm, so the locks are taken in that order.
     */
    private Mutex mutexMapAlarmInformation = new Mutex();
    /**
     * Looked up by "class.alarmName"; setAlarmsInformation replaces the whole map rather than
     * editing it.
     */
    private Map<String, AlarmInformation> mAlarmInformation = new HashMap<>();
    
    /**
     * Creates or updates current alarm status.
     *
     * @param lsessionAlarmConfiguration user alarm settings
     * @param ldevice                    list of devices
     */
    @JsonIgnore
    public void updateAlarms(List<UserAlarmConfiguration> lsessionAlarmConfiguration, List<Device> ldevice) {
        // One clock reading is used for every deactivation in this pass.
        long timestamp = System.currentTimeMillis();
        try {
            mutexMapAlarm.lockWrite();
            for (Device device : ldevice) {
                for (DeviceAlarms.MyAlarm myAlarm : device.getDeviceAlarms().getAlarms()) {
                    try {
                        // A zero timestamp means the alarm is inactive; a positive one is its
                        // activation time.
                        long alarmTimestamp = myAlarm.timestamp;
                        String alarmIdentifier = device.getClassName() + "." + device.getIdentifier() + "." + myAlarm.name;
                        Alarm alarm = mAlarm.get(alarmIdentifier);
                        if (alarm == null) {
                            // A record is created only for an active alarm on a device that has
                            // reported at least once; otherwise nothing is stored.
                            if ((alarmTimestamp > 0) && (device.getLastTimestampUpdate() > 0)) {
                                alarm = new Alarm();
                                alarm.alarmInformation = new AlarmInformation();
                                alarm.alarmInformation.clazz = device.getClassName();
                                alarm.alarmInformation.deviceIdentifier = device.getIdentifier();
                                alarm.alarmInformation.alarmName=myAlarm.name;
                                // Description is the configured message (or the bare alarm name)
                                // plus the field named with "alarm" replaced by "message", e.g.
                                // "alarmDoor" reads field "messageDoor" and, with value 3, appends
                                // " (3 )".
                                alarm.alarmInformation.description=getAlarmMessage(device.getClassName(),myAlarm.name)+ getValueString(device.getDeviceAlarms(),myAlarm.name.replace("alarm", "message"));
                                alarm.timestampActivation=alarmTimestamp;
                                mAlarm.put(alarmIdentifier, alarm);
                            }
                        } else {
                            // An alarm that is already recorded and still active keeps its first
                            // activation time; only a return to zero changes it.
                            if (alarmTimestamp == 0) {
                                if (alarm.isActive()) {
                                    alarm.deactivate(timestamp);
                                    // Moving it to the suffixed key keeps the closed record as
                                    // history while a new activation can reuse the plain key.
                                    mAlarm.remove(alarmIdentifier);
                                    mAlarm.put(alarmIdentifier+alarm.timestampDeactivation, alarm);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            // Attaches the matching user configuration to every stored record, closed ones
            // included; an empty list leaves earlier assignments as they were.
            if (lsessionAlarmConfiguration.size() != 0) {
                Iterator<Map.Entry<String, Alarm>> it = mAlarm.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Alarm> entry = it.next();
                    Alarm alarm = entry.getValue();
                    for (UserAlarmConfiguration sessionAlarm : lsessionAlarmConfiguration) {
                        if (sessionAlarm.getIdentifier().equals(alarm.getIdentifier())) {
                            alarm.alarmUserConfiguration = sessionAlarm;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(Alarms.class.getName()).log(Level.INFO, "", ex);
        } finally {
            mutexMapAlarm.releaseWrite();
        }
    }
    
    /**
     * Update current alarm status from historical alarm message.
     *
     * @param historicalAlarms array that contains historical alarm definitions.
     * @param lDevice          list of devices
     */
    public void updateHistoricalAlarms(DeviceAlarmHistorical[] historicalAlarms, List<Device> lDevice) {
        try {
            mutexMapAlarm.lockWrite();
            for (DeviceAlarmHistorical historicalAlarm : historicalAlarms) {
                try{
                    // If no device matches, get() throws and the inner catch skips just this
                    // historical entry.
                    Device device = lDevice.stream().filter(dev->dev.getIdentifier().equals(historicalAlarm.identifier)).findAny().get();
                    if ((device.getLastTimestampUpdate() > 0)) {
                        String alarmIdentifier = device.getClassName() + "." + device.getIdentifier() + "." + historicalAlarm.alarm;
                        Alarm alarm = new Alarm();
                        alarm.alarmInformation = new AlarmInformation();
                        alarm.alarmInformation.clazz = device.getClass().getName();
                        alarm.alarmInformation.deviceIdentifier = device.getIdentifier();
                        alarm.alarmInformation.alarmName=historicalAlarm.alarm;
                        alarm.alarmInformation.description=getAlarmMessage(device.getClassName(),historicalAlarm.alarm)+ getValueString(device.getDeviceAlarms(),historicalAlarm.alarm.replace("alarm", "message"));
                        // The record is built already closed and stored only under the suffixed
                        // key, so it never occupies an open alarm's key; repeats with the same
                        // deactivation time overwrite each other.
                        alarm.timestampActivation=historicalAlarm.tsActivation;
                        alarm.deactivate(historicalAlarm.tsDeactivation);
                        mAlarm.put(alarmIdentifier+alarm.timestampDeactivation, alarm);
                    }
                }catch(Exception ex){
                }
            }
        } catch (Exception ex) {
        } finally {
            mutexMapAlarm.releaseWrite();
        }
    }    

    /**
     * Lists current alarms.
     *
     * @return a copy of the current alarms
     */
    public List<Alarm> getAlarmsList() {
        try {
            mutexMapAlarm.lockRead();
            // The list is new, but the Alarm objects in it are the same ones held in the map.
            return new ArrayList(mAlarm.values());
        } catch (Exception ex) {
            // Any failure while copying yields an empty list instead of an exception.
            return new ArrayList();
        } finally {
            mutexMapAlarm.releaseRead();
        }
    }
    
    @JsonIgnore
    public static void getFields(String className, List<Field> lfield) {
        try {
            lfield.addAll(Arrays.asList(Class.forName(className).getDeclaredFields()));
            if (Class.forName(className).getSuperclass() != null) {
                getFields(Class.forName(className).getSuperclass().getName(), lfield);
            }
        } catch (Exception ex) {
        }
    }

    @JsonIgnore
    public static long getValue(Object object, String fieldName) throws Exception {
        try {
            Field field = object.getClass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.getLong(object);
        } catch (Exception ex) {
            try {
                Field field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.getLong(object);
            } catch (Exception ex2) {
                return 0;
            }
        }
    }

    @JsonIgnore
    public static String getValueString(Object object, String fieldName) throws Exception {
        try {
            Field field = object.getClass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return " (" + field.get(object).toString() + " )";
        } catch (Exception ex) {
            try {
                Field field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                return " (" + field.get(object) + " )";
            } catch (Exception ex2) {
                return "";
            }
        }
    }
    
    /**
     * Returns the description stored for "clazz.key", or key itself when there is no entry, since
     * the null lookup throws and is swallowed.
     */
    public String getAlarmMessage(String clazz, String key){
        String result=key;
        mutexMapAlarmInformation.lockRead();
        try{
            AlarmInformation alarmInformation=mAlarmInformation.get(clazz+"."+key);
            result=alarmInformation.description;
        }catch(Exception ex){
            
        }finally{
            mutexMapAlarmInformation.releaseRead();
        }
        return result;
    }

    public void setAlarmsInformation(List<AlarmInformation> alarmsInformation){
        mutexMapAlarmInformation.lockWrite();
        try{
            // Collectors.toMap throws on duplicate identifiers or null values; the previous map
            // then stays in place and the error is logged.
            mAlarmInformation=alarmsInformation.stream().collect(Collectors.toMap(t->t.getIdentififer(), t->t));
        }catch(Exception ex){
            Logger.getLogger(Alarms.class.getName()).log(Level.INFO, "", ex);
        }finally{
            mutexMapAlarmInformation.releaseWrite();
        }
    }
}
