package com.veldelin.simpleness.customerservice;

public class CustomerService {
}
