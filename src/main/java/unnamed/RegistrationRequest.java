/*
 * JSON body for registration, filled through setters. Coordinates travel as strings, deviceInfo
 * becomes a nested object, and Gson leaves out any field never set.
 */
package unnamed;

public class RegistrationRequest implements RequestPayload {

    String country, language, email, latitude, longitude;
    DeviceInfo deviceInfo;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
