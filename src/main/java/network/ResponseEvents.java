package network;

import anetwork.channel.statist.StatisticData;

public class ResponseEvents{

    public interface ResponseInfo{
        int getStatusCode();
        StatisticData getStatisticData();
        String getDescription();
    }

    /**
     * Only the first getLength bytes of getData count; getIndex and getSize place the chunk among
     * the batches.
     */
    public interface DataChunk{
        /**
         * Get data batch
         */
        byte[] getData();

        /**
         * The length of valid data
         */
        int getLength();
        /**
         * Get batch number
         */
        int getIndex();
        /**
         * Get the total number of batches
         */
        int getSize();

        String getDescription();
    }
}
