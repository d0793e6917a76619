/*
 * Write-only holder of device build strings that RegistrationRequest nests. Gson serialises its
 * fields by name, so renaming a field renames its JSON key, and fields never set are left out.
 */
package unnamed;

public class DeviceInfo {

    String brand, device, display, hardware, manufacturer, model, product;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
