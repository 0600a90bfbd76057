/*
 * Models headset states and, for each one, the audio route, availability and fixed SCO count that
 * callers should use. Constants without a body take the defaults declared at the bottom: call
 * route, available, and no fixed SCO count. The other constants override only what differs.
 * fromCode turns a numeric code into a constant by its position in the declaration.
 */
package callstate;

import app.audio.mode.AudioMode;

public enum HeadsetState {

    /**
     * Only state reported as unavailable; like TEST_MODE and LOW_BATTERY it has no audio route, so
     * getAudioRoute can return null.
     */
    LIMBO{
        @Override
        public AudioMode getAudioRoute() {
            return null;
        }
        @Override
        public boolean isAvailable() {
           return false;
        }
    },
    CONNECTABLE {
        @Override
        public AudioMode getAudioRoute() {
            return AudioMode.IDLE;
        }
    },
    CONN_DISCOVERABLE {
        @Override
        public AudioMode getAudioRoute() {
            return AudioMode.IDLE;
        }
    },
    CONNECTED {
        @Override
        public AudioMode getAudioRoute() {
            return AudioMode.IDLE;
        }
    },
    OUTGOING_CALL_ESTABLISH,
    INCOMING_CALL_ESTABLISH,
    ACTIVE_CALL_SCO,
    TEST_MODE {
        @Override
        public AudioMode getAudioRoute() {
            return null;
        }
    },
    THREE_WAY_CALL_WAITING,
    THREE_WAY_CALL_ON_HOLD,
    THREE_WAY_MULTICALL,
    INCOMING_CALL_ON_HOLD,

    /**
     * Only state with a non-zero fixed SCO count.
     */
    ACTIVE_CALL_NO_SCO{
        @Override
        public int getScoCount() {
            return 1;
        }
    },

    A2DP_STREAMING {
        @Override
        public AudioMode getAudioRoute() {
            return AudioMode.MEDIA;
        }
    },
    LOW_BATTERY {
        @Override
        public AudioMode getAudioRoute() {
            return null;
        }
    };




    /**
     * Codes are ordinals, so reordering or inserting constants changes the mapping: 0 gives LIMBO,
     * 12 gives ACTIVE_CALL_NO_SCO, and negative codes or 15 and above give null.
     */
    public static HeadsetState fromCode(int code){
        HeadsetState[] opCodesValues = HeadsetState.values();
        if (code >=0 && code < opCodesValues.length){
            return opCodesValues[code];
        }else {
            return null;
        }
    }

    /**
     * Default audio route for state is a Voice call route
     * @return @AudioMode
     */
    public AudioMode getAudioRoute(){
        return AudioMode.CALL;
    }

    public boolean isAvailable(){
        return true;
    }


    /**
     * Fixed number of SCO for state
     * @return 0 if the state has no fixed SCO count
     */
    public int getScoCount(){
        return 0;
    }

}
